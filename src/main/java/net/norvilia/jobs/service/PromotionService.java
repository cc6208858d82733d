/*
 * Declares two no-argument void promotion operations, each able to throw MerchantpulseException.
 */
package net.norvilia.jobs.service;

import net.norvilia.exceptions.MerchantpulseException;

public interface PromotionService {
	public void getAndSavePromotions()  throws MerchantpulseException;
	public void SendTsgPromotionsAndTypes() throws MerchantpulseException ;
}
