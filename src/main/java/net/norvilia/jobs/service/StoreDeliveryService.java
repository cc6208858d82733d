/*
 * Declares five no-argument store delivery and inventory operations, each able to throw
 * MerchantpulseException. Only processIntrastoreDelivery returns a value, which is a boolean.
 */
package net.norvilia.jobs.service;

import net.norvilia.exceptions.MerchantpulseException;

public interface StoreDeliveryService {
	void processStoreDelivery() throws MerchantpulseException;
	void processStoreInventory() throws MerchantpulseException;
	boolean processIntrastoreDelivery() throws MerchantpulseException;
	void resetInventory()  throws MerchantpulseException;
	void sendStoreInventory() throws MerchantpulseException;
}
