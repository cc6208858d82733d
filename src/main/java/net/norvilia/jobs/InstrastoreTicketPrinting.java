/*
 * Prints one intrastore ticket through IntrastoreTicketPrintService, using the service and ticket
 * id passed to the constructor. Only runJob does any work. execute, the Quartz entry point, only
 * prints a message and leaves both fields unused.
 */
package net.norvilia.jobs;

import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.service.IntrastoreTicketPrintService;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class InstrastoreTicketPrinting implements Job, RunJob {

	static final Logger logger = Logger.getLogger(InstrastoreTicketPrinting.class);

	private IntrastoreTicketPrintService service;

	private String ticketId;

	public InstrastoreTicketPrinting() {

	}

	public InstrastoreTicketPrinting(IntrastoreTicketPrintService service,String ticketId) {
		this.service = service;
		this.ticketId = ticketId;
	}

	public void execute(JobExecutionContext jec) throws JobExecutionException {
		System.out.println("Running Intrastore Ticket Printing Job......");
	}

	public void runJob() {
		System.out.println("Running Intrastore Ticket Printing Job......");
		// A service and a non-empty ticket id are both required, so an instance built with the
		// no-arg constructor always fails here.
		if (service == null || this.ticketId == null || this.ticketId.length() == 0) {
			throw new MerchantpulseException("Intrastore Ticket Printing Service or Ticket Id not initialised.");
		}
		// now print the ticket
		service.printIntrastoreTicket(this.ticketId);
	}
}
