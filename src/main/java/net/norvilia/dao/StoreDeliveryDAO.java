/*
 * Declares store delivery and inventory storage, and every method may throw
 * MerchantpulseException. Saving deliveries or inventory returns per-line responses keyed by a
 * Long. IntrastoreDeliveryDAOImpl calls updateProductInventory once per written ticket line,
 * passing the quantity and the price with tax removed.
 */
package net.norvilia.dao;

import java.util.List;
import java.util.Map;

import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.model.rest.storedelivery.StoreDeliveryLine;
import net.norvilia.model.rest.storedelivery.StoreDeliveryLineResponse;
import net.norvilia.model.rest.storedelivery.StoreInventories;

public interface StoreDeliveryDAO {

	Map< Long, StoreDeliveryLineResponse> saveStoreDeliveries(List<StoreDeliveryLine> response) throws MerchantpulseException;

	Map< Long, StoreDeliveryLineResponse>  saveStoreInventory(List<StoreDeliveryLine> response) throws MerchantpulseException;

	void updateProductInventory(String productId, double quantity, double calledPrice) throws MerchantpulseException;

	void resetInventory(List<StoreDeliveryLine> details) throws MerchantpulseException;

	StoreInventories getStoreInventory(String storeId) throws MerchantpulseException;

	

}
