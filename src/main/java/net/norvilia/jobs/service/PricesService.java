/*
 * Declares two no-argument void price operations, one to send and one to set.
 */
package net.norvilia.jobs.service;

public interface PricesService {
	public void sendPrices();
	public void setStorePrices();
}
