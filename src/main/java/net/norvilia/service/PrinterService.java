package net.norvilia.service;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.print.DocFlavor;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;

import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.model.rest.instrastore.InstraStorePrdByTktIdResponse;

/**
 * Prints on the receipt printer in ESC/POS, through the javax.print service of that name.
 */
public class PrinterService {

	/**
	 * Prints the store name, the ticket id, one line per product and the ticket id as a CODE128
	 * barcode.
	 */
	public void printTicketInfoWithBarcode(String printerName, InstraStorePrdByTktIdResponse[] products,
			String ticketId, String storeName) throws PrintException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// ESC @ resets the printer, so print settings from an earlier job don't carry into this
		// ticket.
		out.writeBytes(new byte[] { 0x1b, '@' });
		// Encoded as US-ASCII, so characters outside it are printed as '?'.
		out.writeBytes((storeName + "\nTicket: " + ticketId + "\n").getBytes(StandardCharsets.US_ASCII));
		for (InstraStorePrdByTktIdResponse p : products) {
			out.writeBytes((p.getProductid() + " " + p.getProductname() + " x " + p.getUnits() + "\n")
					.getBytes(StandardCharsets.US_ASCII));
		}
		// "{B" selects CODE128 code set B. For ticket 1234 the data is "{B1234", which is 6 bytes.
		byte[] code = ("{B" + ticketId).getBytes(StandardCharsets.US_ASCII);
		// GS k 73 prints CODE128 and takes the data length in one byte, so the data must stay
		// under 256 bytes.
		out.writeBytes(new byte[] { 0x1d, 'k', 73, (byte) code.length });
		out.writeBytes(code);
		out.write('\n');
		printBytes(printerName, out.toByteArray());
	}

	/**
	 * Sends the bytes as they are; throws when no printer has the given name.
	 */
	public void printBytes(String printerName, byte[] bytes) throws PrintException {
		// The name must match exactly, case included, and the first matching service is used.
		PrintService printer = Arrays.stream(PrintServiceLookup.lookupPrintServices(null, null))
				.filter(s -> s.getName().equals(printerName)).findFirst()
				.orElseThrow(() -> new MerchantpulseException("Printer not found: " + printerName));
		printer.createPrintJob().print(new SimpleDoc(bytes, DocFlavor.BYTE_ARRAY.AUTOSENSE, null), null);
	}
}
