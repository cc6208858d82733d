/*
 * Fetches the store's cappings from the REST server and saves them through PromotionDAO inside a
 * single transaction. Being offline sends a mail and returns, a failed sign-in throws, and an
 * empty or null reply is logged and skipped without opening a transaction. A save error rolls the
 * whole list back and is rethrown wrapped in MerchantpulseException.
 */
package net.norvilia.service;

import java.util.Arrays;
import java.util.List;

import net.norvilia.Mailer;
import net.norvilia.Main;
import net.norvilia.config.RestConfigs;
import net.norvilia.dao.PromotionDAO;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.service.StoreCappingService;
import net.norvilia.model.rest.LoginDetails;
import net.norvilia.model.rest.LoginResponse;
import net.norvilia.model.rest.StoreCapping;
import net.norvilia.rest.RestConsumer;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

@Service
public class StoreCappingServiceImpl implements StoreCappingService {

	private static Logger logger = Logger.getLogger(StoreCappingService.class);

	private RestConfigs config;
	private RestConsumer consumer;
	private PromotionDAO promotionDAO;
	private DataSourceTransactionManager transactionManager;
	
	@Autowired
	public StoreCappingServiceImpl(RestConfigs config, PromotionDAO dao,
			DataSourceTransactionManager transactionManager) {
		super();
		consumer = new RestConsumer(config.getRestLocation());
		this.config = config;
		this.promotionDAO = dao;
		this.transactionManager = transactionManager;
	}

	@Override
	public void getStoreCappings() {

		boolean isOnline = Main.isInternetAvailable();
		// Offline only mails and logs, then returns normally, so the caller sees no failure.
		if (!isOnline) {
			new Mailer().logMail("Internet Not Available for Store: "+ config.getStoreName());

			logger.debug("Internet Not Available for Store:");
			return;
		}

		LoginResponse res = consumer.signIn(new LoginDetails(
				config.getRestUser(), config.getRestPassword()));
		if (res != null) {
			logger.debug("User logged in successfully.");

			StoreCapping[] storeCappings = consumer.getStoreCappings(config.getStoreId());

			// Nothing to save ends the job quietly, and no transaction has been opened yet at this
			// point.
			if (storeCappings == null || storeCappings.length == 0) {
				logger.debug("No capping received for store.");
				return;
			} else {
				// One transaction covers the whole list, so a failure partway through saveCapping
				// leaves none of the cappings stored.
				TransactionDefinition txDef = new DefaultTransactionDefinition();
				TransactionStatus txStatus = transactionManager.getTransaction(txDef);
				try {
					List<StoreCapping> storeCappingList = Arrays.asList(storeCappings);
					promotionDAO.saveCapping(storeCappingList);
					// Commit comes only after saveCapping returns without error.
					this.transactionManager.commit(txStatus);
					logger.debug(" Store Capping Job finished without any error.");

					
				} catch (Exception e) {
					// The rollback runs before wrapping so the transaction is finished before the
					// exception leaves the method.
					this.transactionManager.rollback(txStatus);
					throw new MerchantpulseException(
							"Problem occured while saving cappings for store: "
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
