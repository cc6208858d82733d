/*
 * Declares one no-argument void fetch operation with no checked exception.
 */
package net.norvilia.jobs.service;

public interface StockScanProductService {
	void getStockScanProducts();

}
