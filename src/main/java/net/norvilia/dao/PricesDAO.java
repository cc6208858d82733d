/*
 * Declares two reads: the current Prices, and a StorePrices catalog.
 */
package net.norvilia.dao;

import net.norvilia.model.rest.Prices;
import net.norvilia.model.rest.StorePrices;

public interface PricesDAO {
	public Prices getPrices();

	public StorePrices getStoreCatalog();

}
