/*
 * Declares pushing an intrastore delivery to the POS, with the outcome reported as a boolean.
 */
package net.norvilia.dao;

import net.norvilia.model.rest.storedelivery.StoreIntrastoreDelivery;

public interface IntrastoreDeliveryDAO {

	boolean pushToPOS(StoreIntrastoreDelivery delivery);
}
