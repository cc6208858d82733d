/*
 * Supplies the printer name, plus the shared REST and store settings.
 */
package net.norvilia.config;

public interface InstrastorePrintConfig extends RestConfigs{
	public String getPrinterName();
}
