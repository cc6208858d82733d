/*
 * Prints the product list for one intrastore ticket on the store's configured receipt printer.
 * printIntrastoreTicket checks connectivity and the printer name, signs in to the REST backend and
 * fetches the ticket's products. It then prints them with a barcode and sends a paper cut command.
 * Missing connectivity or a missing printer only mails a notice and returns; every later failure
 * is thrown.
 */
package net.norvilia.service;

import net.norvilia.Mailer;
import net.norvilia.Main;
import net.norvilia.config.InstrastorePrintConfig;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.service.IntrastoreTicketPrintService;
import net.norvilia.model.rest.LoginDetails;
import net.norvilia.model.rest.LoginResponse;
import net.norvilia.model.rest.instrastore.InstraStorePrdByTktIdRequest;
import net.norvilia.model.rest.instrastore.InstraStorePrdByTktIdResponse;
import net.norvilia.rest.RestConsumer;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class IntrastoreTicketPrintServiceImpl implements IntrastoreTicketPrintService {
	private static Logger logger = Logger.getLogger(IntrastoreTicketPrintService.class);
	private InstrastorePrintConfig config;
	private RestConsumer consumer;

	@Autowired
	public IntrastoreTicketPrintServiceImpl(InstrastorePrintConfig config) {
		this.consumer = new RestConsumer(config.getRestLocation());
		this.config = config;
	}

	@Override
	public void printIntrastoreTicket(final String ticketId) {

		boolean isOnline = Main.isInternetAvailable();
		if (!isOnline) {
			new Mailer().logMail("Internet Not Available for Store: " + config.getStoreName());
			logger.debug("Internet Not Available for Store:");
			return;
		}
		// Checked before signing in, so no REST call is made when nothing can be printed.
		if (config.getPrinterName() == null) {
			new Mailer().logMail("Espon Printer not defined for Store: " + config.getStoreName());
			logger.debug("Espon Printer not defined for Store:" + config.getStoreName());
			return;
		}
		LoginResponse res = consumer.signIn(new LoginDetails(config.getRestUser(), config.getRestPassword()));
		if (res != null) {
			logger.debug("User logged in successfully.");
		} else {
			// Thrown outside the try below, so a login failure is not mailed, unlike failures
			// during fetch or print.
			throw new MerchantpulseException("Error Occured while logging in USER for Store ." + config.getStoreName());
		}

		try {
			InstraStorePrdByTktIdResponse[] prArray = consumer.getIntrastorePrdByTicketId(new InstraStorePrdByTktIdRequest(ticketId));
			if (prArray == null || prArray.length == 0) {
				logger.info("No product found for given ticket number"); 
				// This exception is raised inside the try, so the catch below mails it and
				// rethrows it wrapped in a new MerchantpulseException.
				throw new MerchantpulseException("No product found for given ticket number");
			} 
		 
			PrinterService printerService = new PrinterService();

			printerService.printTicketInfoWithBarcode(config.getPrinterName(), prArray, ticketId, config.getStoreName());

			// cut the paper
			byte[] cutP = new byte[] { 0x1d, 'V', 1 };
			// Sent as a separate raw write after the ticket content, so the cut follows the
			// printed ticket.
			printerService.printBytes(config.getPrinterName(), cutP);

		} catch (Exception e) {
			logger.debug("Error while processing Intrastore Ticket Printing: ", e);
			new Mailer().logMail("Error while processing Intrastore Ticket Printing: ", e);
			throw new MerchantpulseException("Error while processing Intrastore Ticket Printing.", e);
		}
	}



}
