package net.norvilia.dao;

import java.util.List;

import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.model.rest.Promotion;
import net.norvilia.model.rest.StoreCapping;
import net.norvilia.model.rest.promotions.TsgPromotionHeader;
import net.norvilia.model.rest.promotions.TsgPromotionType;

/**
 * Contract for saving promotions and capping, and for reading promotion headers and types.
 */
public interface PromotionDAO {

	void savePromotions(Promotion response) throws MerchantpulseException;

	/**
	 * Both save methods report failure through MerchantpulseException.
	 */
	void saveCapping(List<StoreCapping> matches) throws MerchantpulseException;

	/**
	 * Returns headers filtered by the given promotion type.
	 */
	List<TsgPromotionHeader> getTsgPromotions(String promotionType);

	List<TsgPromotionType> getTsgPromotionTypes();

}
