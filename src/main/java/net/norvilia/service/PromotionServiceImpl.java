/*
 * Moves promotion data between the local database and the REST service in both directions.
 * getAndSavePromotions downloads promotions and saves them one at a time, gives up after five
 * failed saves, and mails an HTML table of the failed promotion ids. SendTsgPromotionsAndTypes
 * reads promotion types and promotions from the database and uploads the types before the
 * promotions.
 */
package net.norvilia.service;

import java.util.ArrayList;
import java.util.List;

import net.norvilia.Mailer;
import net.norvilia.Main;
import net.norvilia.config.RestConfigs;
import net.norvilia.dao.PromotionDAO;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.service.PromotionService;
import net.norvilia.model.rest.LoginDetails;
import net.norvilia.model.rest.LoginResponse;
import net.norvilia.model.rest.Promotion;
import net.norvilia.model.rest.promotions.TsgPromotionHeader;
import net.norvilia.model.rest.promotions.TsgPromotionType;
import net.norvilia.rest.RestConsumer;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PromotionServiceImpl implements PromotionService {

	private static Logger logger = Logger.getLogger(PromotionService.class);

	private RestConfigs config;

	private RestConsumer consumer;

	private PromotionDAO promotionDAO;

	@Autowired
	public PromotionServiceImpl(RestConfigs config, PromotionDAO dao) {
		this.consumer = new RestConsumer(config.getRestLocation());
		this.config = config;
		this.promotionDAO = dao;
	}

	@Override
	public void getAndSavePromotions() throws MerchantpulseException {

		boolean isOnline = Main.isInternetAvailable();
		if (!isOnline) {
			new Mailer().logMail("Internet Not Available for Store: " + this.config.getStoreName());
			logger.debug("Internet Not Available for Store:");
			return;
		}

		LoginResponse res = this.consumer
				.signIn(new LoginDetails(this.config.getRestUser(), this.config.getRestPassword()));
		if (res != null) {
			logger.debug("User logged in successfully.");
		} else {
			throw new MerchantpulseException("Error Occured while logging in USER for Store ." + this.config
					.getStoreName());
		}

		Promotion[] promotions = this.consumer.getPromotions(this.config.getStoreId());

		ArrayList<Promotion> failedPromotions = new ArrayList<Promotion>();

		// Counts saves that threw a MerchantpulseException. At five the loop stops, so promotions
		// after the fifth failure are neither saved nor listed. For example, if items 2, 4, 6, 8
		// and 9 fail, item 10 onward is skipped.
		int errorCount = 0;
		for (Promotion r : promotions) {
			try {
				if (errorCount < 5) {
					// No transaction is opened here; each promotion goes to its own DAO call.
					this.promotionDAO.savePromotions(r);
				}
			} catch (MerchantpulseException e) {
				logger.debug("Promtion Saving Failed.", e);
				errorCount++;
				failedPromotions.add(r);
				if (errorCount == 5) {
					break;
				}
			}
		}
		StringBuffer s = new StringBuffer();
		for (Promotion r : failedPromotions) {
			s.append("<tr><td>" + r.getPromoid() + "</td></tr>");
		}

		// The table is mailed only when at least one promotion failed; otherwise only a debug line
		// is logged.
		if (s.toString().trim().length() > 0) {
			String messge = "<table><th>Following Promtions failer for store Name: " + this.config.getStoreName() +
					"</th>" + s
							.toString() + "</table>";
			logger.debug(messge);
			new Mailer().logMail(messge);
		} else {
			logger.debug("Promtions Job finished without any error.");
		}
	}

	@Override
	public void SendTsgPromotionsAndTypes() throws MerchantpulseException {

		boolean isOnline = Main.isInternetAvailable();
		if (!isOnline) {
			new Mailer().logMail("Internet Not Available for Store: " + this.config.getStoreName());
			logger.debug("Internet Not Available for Store:");
			return;
		}

		LoginResponse res = this.consumer
				.signIn(new LoginDetails(this.config.getRestUser(), this.config.getRestPassword()));
		if (res != null) {
			logger.debug("User logged in successfully.");
		} else {
			throw new MerchantpulseException("Error Occured while logging in USER for Store ." + this.config
					.getStoreName());
		}
		try {
			List<TsgPromotionType> promotionTypes = this.promotionDAO.getTsgPromotionTypes();
			List<TsgPromotionHeader> promotions = this.promotionDAO.getTsgPromotions(this.config.getStoreId());
			// Types are sent before promotions, so if the type upload throws, the promotions are
			// not sent.
			try {
				this.consumer.sendPromotionTypes(promotionTypes, this.config.getStoreId());
				this.consumer.sendTsgPromtions(promotions);
			} catch (Exception e) {
				logger.debug(e);
				throw new MerchantpulseException(
						"Error Occured while sending promotion and types for Store ." + this.config.getStoreName(), e);
			}
		} catch (Exception e) {
			// This outer catch also catches the exception thrown by the inner one. The caller
			// therefore always gets the "getting promotion" message, with the sending error nested
			// as its cause.
			logger.debug(e);
			throw new MerchantpulseException(
					"Error Occured while getting promotion and types for Store ." + this.config.getStoreName(), e);
		}

	}
}
