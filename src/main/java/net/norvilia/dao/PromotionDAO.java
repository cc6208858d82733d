/*
 * Declares promotion storage and lookups. It saves a Promotion and a list of store cappings, and
 * both saves may throw MerchantpulseException. It also reads TSG promotion headers for a store and
 * the promotion types.
 */
package net.norvilia.dao;

import java.util.List;

import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.model.rest.Promotion;
import net.norvilia.model.rest.StoreCapping;
import net.norvilia.model.rest.promotions.TsgPromotionHeader;
import net.norvilia.model.rest.promotions.TsgPromotionType;

public interface PromotionDAO {

	void savePromotions(Promotion response) throws MerchantpulseException;

	void saveCapping(List<StoreCapping> storeCapList) throws MerchantpulseException;

	/**
	 * Returns every header, each stamped with the given store id.
	 */
	List<TsgPromotionHeader> getTsgPromotions(String storeId);

	List<TsgPromotionType> getTsgPromotionTypes();

}
