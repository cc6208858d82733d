package net.norvilia.jobs.service;

/**
 * Contract for printing an intrastore ticket; the target is identified by its ticket id.
 */
public interface IntrastoreTicketPrintService {
	void printIntrastoreTicket(String ticketId);
}
