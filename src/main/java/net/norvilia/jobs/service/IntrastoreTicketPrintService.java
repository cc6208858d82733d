package net.norvilia.jobs.service;

/**
 * Contract for printing an intrastore ticket; the target is identified by a file name string.
 */
public interface IntrastoreTicketPrintService {
	void printIntrastoreTicket(String fileName);
}
