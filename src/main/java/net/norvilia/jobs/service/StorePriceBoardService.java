/*
 * Declares one no-argument void price-board operation with no checked exception.
 */
package net.norvilia.jobs.service;

public interface StorePriceBoardService {
	void getStorePriceBoardPrices();
}
