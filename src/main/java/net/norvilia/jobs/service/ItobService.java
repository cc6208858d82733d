/*
 * Declares fetching a list of NorviliaEntity orders and then processing such a list, which returns
 * a boolean result.
 */
package net.norvilia.jobs.service;

import java.util.List;

import net.norvilia.entity.NorviliaEntity;
import net.norvilia.exceptions.MerchantpulseException;

public interface ItobService {
	
	List<NorviliaEntity> getItobOrders() throws MerchantpulseException;
	boolean processEntities(List<NorviliaEntity> entities) throws MerchantpulseException;
}
