/*
 * Downloads the store's price board prices from the REST server and saves them all with one
 * PriceBoardDAO call. Being offline sends a mail and returns, a failed sign-in throws, a reply
 * that does not hold exactly 36 entries is logged and skipped with nothing written, and any error
 * while saving is wrapped in MerchantpulseException.
 */
package net.norvilia.service;

import java.util.Arrays;
import java.util.List;

import net.norvilia.Mailer;
import net.norvilia.Main;
import net.norvilia.config.RestConfigs;
import net.norvilia.dao.PriceBoardDAO;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.service.StorePriceBoardService;
import net.norvilia.model.rest.LoginDetails;
import net.norvilia.model.rest.LoginResponse;
import net.norvilia.model.rest.priceboard.StorePriceBoardRequest;
import net.norvilia.model.rest.priceboard.StorePriceBoardResponse;
import net.norvilia.rest.RestConsumer;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StoreBoardServiceImpl implements StorePriceBoardService {

	private static Logger logger = Logger.getLogger(StorePriceBoardService.class);

	private RestConfigs config;
	private RestConsumer consumer;
	private PriceBoardDAO priceBoardDAO;
	
	@Autowired
	public StoreBoardServiceImpl(RestConfigs config,PriceBoardDAO dao) {
		super();
		consumer = new RestConsumer(config.getRestLocation());
		this.config = config;
		this.priceBoardDAO = dao;
	}

	@Override
	public void getStorePriceBoardPrices() {

		boolean isOnline = Main.isInternetAvailable();
		if (!isOnline) {
			new Mailer().logMail("Internet Not Available for Store: "+ config.getStoreName());

			logger.debug("Internet Not Available for Store:");
			return;
		}

		LoginResponse res = consumer.signIn(new LoginDetails(
				config.getRestUser(), config.getRestPassword()));
		if (res != null) {
			logger.debug("User logged in successfully.");

			StorePriceBoardResponse[] response = consumer.getStoreBoardPrices(new StorePriceBoardRequest(config.getStoreId()));

			// The reply must hold exactly 36 entries; 35 or 37 skips the whole job without an
			// exception and leaves stored prices unchanged.
			if (response == null || response.length != 36) {
				logger.info("Store Board Response didn't receive 36 categories. Aborting Job.");
				return;
			} else {
				try {
					List<StorePriceBoardResponse> prices = Arrays.asList(response);
					// The full list goes to the DAO in one call; no transaction is opened here, so
					// any atomicity rests with updatePriceBoardData.
					priceBoardDAO.updatePriceBoardData(prices);

					
				} catch (Exception e) {
					throw new MerchantpulseException(
							"Problem occured while saving store board prices for store: "
									+ config.getStoreName(), e);
				}
			}
		} else {
			// A null login response is treated as a failed sign-in and stops the job with an
			// exception.
			throw new MerchantpulseException(
					"Error Occured while logging in USER for Store ."
							+ config.getStoreName());
		}

	}

}
