/*
 * Sends the cash totals recorded since the last close-cash run to the REST backend, then stores
 * the current time as the new starting point. closeCash reads the last timestamp from the config
 * and asks the DAO for amounts up to now. It signs in and posts only when there is something to
 * report.
 */
package net.norvilia.service;

import java.time.LocalDateTime;

import net.norvilia.config.CloseCashConfig;
import net.norvilia.dao.CloseCashDAO;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.service.CloseCashService;
import net.norvilia.model.rest.CloseCash;
import net.norvilia.model.rest.LoginDetails;
import net.norvilia.model.rest.LoginResponse;
import net.norvilia.rest.RestConsumer;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service()
public class CloseCashServiceImpl implements CloseCashService {
	private static Logger logger = Logger.getLogger(CloseCashService.class);
	private CloseCashConfig config;
	private RestConsumer consumer;
	private CloseCashDAO closeCashDAO;
	
	@Autowired
	public CloseCashServiceImpl(CloseCashConfig config, CloseCashDAO dao) {
		// One REST client is built per service from the configured base location and reused for
		// every run.
		this.consumer = new RestConsumer(config.getRestLocation());
		this.config = config;
		this.closeCashDAO = dao;
	}
	

	@Override
	public void closeCash() throws MerchantpulseException {
		LocalDateTime newTime = LocalDateTime.now();
		LocalDateTime oldTime = config.getLastDateTimeProperty();
		if(oldTime == null) {
			throw new MerchantpulseException(
					"Close Cash Last Date not found in property file for store: " + config.getStoreName());
		}
		CloseCash closeCash = closeCashDAO.getCashAmounts(newTime, oldTime);
		closeCash.setStoreid(config.getStoreId());
		// Both must be non-zero: an amount of 12.5 with 0 customers, or 0.0 with 4 customers,
		// sends nothing and leaves the stored time unchanged, so the next run queries from the
		// same old time.
		if( closeCash.getAmount() != 0.0 && closeCash.getCustomerCount() != 0) {
			logger.debug(closeCash);
			LoginResponse res = consumer.signIn(new LoginDetails(config.getRestUser(), config.getRestPassword()));
			if (res != null) {
				logger.debug("User logged in successfully.");
			} else {
				throw new MerchantpulseException(
						"Error Occured while logging in USER for Store ." + config.getStoreName());
			}
			consumer.closeCashTemp(closeCash);	
			// Advanced only after login and closeCashTemp return, so a thrown failure keeps the
			// old time and the same period is retried on the next run.
			config.setLastDateTimeProperty(newTime);
		}
		
		
		
		
	}

}
