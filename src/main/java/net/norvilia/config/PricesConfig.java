/*
 * Supplies the batch size for setting store prices, plus REST settings.
 */
package net.norvilia.config;

public interface PricesConfig extends RestConfigs{

	int getSetStorePricesBatchSize();
	
}
