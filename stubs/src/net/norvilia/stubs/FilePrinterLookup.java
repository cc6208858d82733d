/*
 * One proxy printer serves every lookup and the default; its jobs append the document's bytes to a
 * file.
 */
package net.norvilia.stubs;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;

/**
 * STAND-IN for the receipt printer, which is a device. Registered as a javax.print lookup in
 * META-INF/services, it offers one printer named by -Dstub.printer.name (default "EPSON TM-T88",
 * as in config/application.properties) that appends the bytes of every job to the file
 * -Dstub.printer.file (default printer.out in the working directory).
 */
public class FilePrinterLookup extends PrintServiceLookup {

	public static String printerName() {
		return System.getProperty("stub.printer.name", "EPSON TM-T88");
	}

	public static String printerFile() {
		return System.getProperty("stub.printer.file", "printer.out");
	}

	private static final PrintService PRINTER = (PrintService) Proxy.newProxyInstance(
			FilePrinterLookup.class.getClassLoader(), new Class<?>[] { PrintService.class }, (printer, method, args) -> {
				switch (method.getName()) {
				case "getName":
					return printerName();
				case "createPrintJob":
					return Proxy.newProxyInstance(FilePrinterLookup.class.getClassLoader(), new Class<?>[] { DocPrintJob.class },
							(job, jobMethod, jobArgs) -> jobMethod.getName().equals("print") ? print((Doc) jobArgs[0]) : null);
				case "hashCode":
					return System.identityHashCode(printer);
				case "equals":
					return printer == args[0];
				case "toString":
					return "stand-in printer " + printerName();
				default:
					return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
				}
			});

	private static Object print(Doc doc) throws PrintException {
		try (InputStream in = doc.getStreamForBytes(); FileOutputStream out = new FileOutputStream(printerFile(), true)) {
			in.transferTo(out);
		} catch (IOException e) {
			throw new PrintException(e);
		}
		return null;
	}

	@Override
	public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
		// The flavor and attributes are ignored here, unlike the PrintServiceLookup contract,
		// where a lookup returns only the services that support them.
		return new PrintService[] { PRINTER };
	}

	@Override
	public PrintService[] getPrintServices() {
		return new PrintService[] { PRINTER };
	}

	@Override
	public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
		return new MultiDocPrintService[0];
	}

	@Override
	public PrintService getDefaultPrintService() {
		return PRINTER;
	}
}
