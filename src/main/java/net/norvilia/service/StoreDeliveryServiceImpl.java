/*
 * Runs five store jobs against a remote REST service. Delivery and inventory scan lines are
 * fetched and written locally. Intrastore deliveries are pushed to the point of sale one at a
 * time. The local inventory is either reset from the service or sent to it. Every job first checks
 * connectivity and mails a notice when offline, then signs in with the configured user and throws
 * if sign-in returns null; database writes run in transactions that are taken from the injected
 * manager and committed or rolled back by hand.
 */
package net.norvilia.service;

import java.util.Arrays;
import java.util.Map;

import net.norvilia.Mailer;
import net.norvilia.Main;
import net.norvilia.config.RestConfigs;
import net.norvilia.dao.IntrastoreDeliveryDAO;
import net.norvilia.dao.StoreDeliveryDAO;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.service.StoreDeliveryService;
import net.norvilia.model.rest.GenericSuccessResponse;
import net.norvilia.model.rest.LoginDetails;
import net.norvilia.model.rest.LoginResponse;
import net.norvilia.model.rest.storedelivery.StoreDeliveryLine;
import net.norvilia.model.rest.storedelivery.StoreDeliveryLineGenericResponse;
import net.norvilia.model.rest.storedelivery.StoreDeliveryLineResponse;
import net.norvilia.model.rest.storedelivery.StoreIntrastoreDelivery;
import net.norvilia.model.rest.storedelivery.StoreInventories;
import net.norvilia.rest.RestConsumer;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

@Service
public class StoreDeliveryServiceImpl implements StoreDeliveryService {

	private static Logger logger = Logger.getLogger(StoreDeliveryService.class);
	private RestConsumer consumer;
	private StoreDeliveryDAO dao;
	private IntrastoreDeliveryDAO intrastoreDao;
	private RestConfigs config;
	private DataSourceTransactionManager transactionManager;
	/**
	 * Outcome of the latest process run: the delivery and inventory jobs throw after committing
	 * when it is false, and processIntrastoreDelivery returns it; each of those three resets it to
	 * true after sign-in.
	 */
	private boolean success = true;

	@Autowired
	public StoreDeliveryServiceImpl(RestConfigs config, StoreDeliveryDAO dao, IntrastoreDeliveryDAO intrastoreDao, DataSourceTransactionManager transactionManager) {
		// One client per service instance, built once from the configured REST location; every job
		// signs in through it before any other call.
		consumer = new RestConsumer(config.getRestLocation());
		this.config = config;
		this.dao = dao;
		this.intrastoreDao = intrastoreDao;
		this.transactionManager = transactionManager;
	}

	@Override
	public void processStoreDelivery() throws MerchantpulseException {
		// Offline is not an error here: a notice is mailed and the method returns normally,
		// whereas resetInventory and sendStoreInventory throw in the same case.
		boolean isOnline = Main.isInternetAvailable();
		if (!isOnline) {
			new Mailer().logMail("Internet Not Available for Store: " + config.getStoreName());
			logger.debug("Internet Not Available for Store:");
			return;
		}
		LoginResponse res = consumer
				.signIn(new LoginDetails(config.getRestUser(), config.getRestPassword()));

		if (res != null) {
			logger.debug("User logged in successfully.");
			success = true;
			// One transaction covers every line saved by this run, so a failure anywhere below
			// undoes all of them.
			TransactionDefinition txDef = new DefaultTransactionDefinition();
			TransactionStatus txStatus = transactionManager.getTransaction(txDef);
			try {
				StoreDeliveryLine[] response = consumer.getDeliveryScanProducts(config.getStoreId());
				if (response == null || response.length == 0) {
					logger.info("Store Delivery API Response didn't receive any products to process. Aborting Job.");
					// The return bypasses the catch block, so the transaction opened above has to
					// be rolled back here or it would stay open.
					transactionManager.rollback(txStatus);
					return;
				}
				// Each response in the returned map is sent back to the service. A rejected send
				// throws out of the lambda, which compiles only because MerchantpulseException is
				// unchecked, and lands in the catch below, rolling back every saved line.
				Map<Long, StoreDeliveryLineResponse> failedProducts = dao.saveStoreDeliveries(Arrays.asList(response));
				failedProducts.forEach((k, v) -> {
					logger.info("Sending response back: " + v);
					StoreDeliveryLineGenericResponse genericResponse = consumer.sendStoreDeliveryResponse(v);
					if (!genericResponse.isSuccess()) {
						logger.info("Failed Store Delivery Response: " + genericResponse.getMessage());
						throw new MerchantpulseException(
								"Error occurred while updating processed store deliveries: " + genericResponse.getMessage());
					}
					//fail when failed item found with deliverylineid. skip otherwise
					if (success && v.getDeliverylineids().size() > 0) success = false;
				});
				// The commit happens even when entries were flagged, so the saved lines persist
				// and the flagged failure is reported only by the check after the try block.
				transactionManager.commit(txStatus);
			} catch (Exception e) {
				e.printStackTrace(System.out);
				// If commit itself failed, the status is already completed, and Spring would throw
				// on a second rollback, hiding the original error.
				if (!txStatus.isCompleted())
					transactionManager.rollback(txStatus);
				// Every failure, including a rejected response from the lambda, is rewrapped with
				// the store name and keeps the original as its cause.
				throw new MerchantpulseException("Problem occured while writing stock scan transactions for store: "
						+ config.getStoreName(), e);
			}
			// For example, if one of three returned responses carries two delivery line ids, all
			// lines stay committed and this exception is still thrown.
			if (!success) throw new MerchantpulseException("Some of delivery items failed. Please contact admininstrator.");
		} else {
			throw new MerchantpulseException("Error Occured while logging in USER for Store ." + config.getStoreName());
		}
	}

	/**
	 * Same flow as processStoreDelivery, but it reads inventory scan lines and saves them through
	 * saveStoreInventory; the responses still go back through sendStoreDeliveryResponse.
	 */
	@Override
	public void processStoreInventory() throws MerchantpulseException {
		boolean isOnline = Main.isInternetAvailable();
		if (!isOnline) {
			new Mailer().logMail("Internet Not Available for Store: " + config.getStoreName());
			logger.debug("Internet Not Available for Store:");
			return;
		}
		LoginResponse res = consumer
				.signIn(new LoginDetails(config.getRestUser(), config.getRestPassword()));

		if (res != null) {
			logger.debug("User logged in successfully.");
			success = true;
			TransactionDefinition txDef = new DefaultTransactionDefinition();
			TransactionStatus txStatus = transactionManager
					.getTransaction(txDef);
			try {
				StoreDeliveryLine[] response = consumer.getInventoryScanProducts(config.getStoreId());
				if (response == null || response.length == 0) {
					logger.info("Store Delivery API Response didn't receive any products to process. Aborting Job.");
					transactionManager.rollback(txStatus);
					return;
				}
				Map<Long, StoreDeliveryLineResponse> failedProducts = dao.saveStoreInventory(Arrays.asList(response));
				failedProducts.forEach((k, v) -> {
					logger.info("Sending response back: " + v);
					StoreDeliveryLineGenericResponse genericResponse = consumer.sendStoreDeliveryResponse(v);
					if (!genericResponse.isSuccess()) {
						logger.info("Failed Store Delivery Response: " + genericResponse.getMessage());
						throw new MerchantpulseException(
								"Error occurred while updating processed store deliveries: " + genericResponse.getMessage());
					}
					//fail when failed item found with deliverylineid. skip otherwise
					if (success && v.getDeliverylineids().size() > 0) success = false;
				});
				transactionManager.commit(txStatus);
			} catch (Exception e) {
				e.printStackTrace(System.out);
				if (!txStatus.isCompleted())
					transactionManager.rollback(txStatus);
				throw new MerchantpulseException("Problem occured while writing stock scan transactions for store: "
						+ config.getStoreName(), e);
			}
			// Checked after the commit, as in processStoreDelivery.
			if (!success) throw new MerchantpulseException("Some of delivery items failed. Please contact admininstrator.");
		} else {
			throw new MerchantpulseException("Error Occured while logging in USER for Store ." + config.getStoreName());
		}
	}

	/**
	 * Item failures give a false result instead of an exception. It returns true when offline,
	 * when nothing arrives, or when every delivery was pushed and acknowledged.
	 */
	@Override
	public boolean processIntrastoreDelivery() throws MerchantpulseException {
		boolean isOnline = Main.isInternetAvailable();
		if (!isOnline) {
			new Mailer().logMail("Internet Not Available for Store: " + config.getStoreName());
			logger.debug("Internet Not Available for Store:");
			return true;
		}
		LoginResponse res = consumer
				.signIn(new LoginDetails(config.getRestUser(), config.getRestPassword()));

		if (res != null) {
			logger.debug("User logged in successfully.");
			success = true;
			try {
				StoreIntrastoreDelivery[] deliveries = consumer.getIntrastoreDeliveryProducts(config.getStoreId());
				if (deliveries == null || deliveries.length == 0) {
					logger.info("Store Delivery API Response didn't receive any products to process. Aborting Job.");
					return true;
				}
				// Each delivery gets its own transaction, so a failed delivery is rolled back
				// alone, earlier commits stay, and the loop moves on.
				for(StoreIntrastoreDelivery delivery: deliveries){
					TransactionDefinition txDef = new DefaultTransactionDefinition();
					TransactionStatus txStatus = transactionManager.getTransaction(txDef);
					try{
						// The local push is committed only after the service accepts an
						// acknowledgement built from the delivery's id and store id; a false push
						// result or a rejected acknowledgement both roll back and clear success.
						boolean result = intrastoreDao.pushToPOS(delivery);
						if (result) {
							StoreDeliveryLineResponse dres = new StoreDeliveryLineResponse();
							dres.setDeliveryid(delivery.getId());
							dres.setStoreid(delivery.getStoreid());
							logger.info("Sending response back: " + dres);
							StoreDeliveryLineGenericResponse genericResponse = consumer.sendStoreDeliveryResponse(dres);
							if (genericResponse.isSuccess()){
								transactionManager.commit(txStatus);
							}
							else {
								transactionManager.rollback(txStatus);
								success = false;
							}
						} else {
							transactionManager.rollback(txStatus);
							success = false;
						}
					}
					catch(Exception e) {
						transactionManager.rollback(txStatus);
						success = false;
					}
				}
			} catch (Exception e) {
				e.printStackTrace(System.out);
				throw new MerchantpulseException("Problem occured while writing stock scan transactions for store: " + config.getStoreName(), e);
			}
		} else {
			throw new MerchantpulseException("Error Occured while logging in USER for Store ." + config.getStoreName());
		}
		return success;
	}

	/**
	 * Stricter than the process jobs: being offline or getting an empty list both throw, and no
	 * transaction is opened here around the DAO reset.
	 */
	@Override
	public void resetInventory() throws MerchantpulseException {
		boolean isOnline = Main.isInternetAvailable();
		if (!isOnline) {
			new Mailer().logMail("Internet Not Available for Store: " + config.getStoreName());
			logger.debug("Internet Not Available for Store:");
			throw new MerchantpulseException("Internet Not Available for Store: " + config.getStoreName());
		}
		LoginResponse res = consumer
				.signIn(new LoginDetails(config.getRestUser(), config.getRestPassword()));

		if (res != null) {
			logger.debug("User logged in successfully.");
			try {
				StoreDeliveryLine[] response = consumer.getInventoryScanProducts(config.getStoreId());
				if (response == null || response.length == 0) {
					logger.info("Store Delivery API Response didn't receive any products to process. Aborting Job.");
					throw new MerchantpulseException("No Inventory available at sindhizonline. Aborting reset job.");
				}
				dao.resetInventory(Arrays.asList(response));
			} catch (MerchantpulseException e) {
				logger.info(e.getMessage());
				throw e;
			}
		} else {
			throw new MerchantpulseException("Error Occured while logging in USER for Store ." + config.getStoreName());
		}
	}

	@Override
	public void sendStoreInventory() throws MerchantpulseException {
		boolean isOnline = Main.isInternetAvailable();
		if (!isOnline) {
			new Mailer().logMail("Internet Not Available for Store: " + config.getStoreName());
			logger.debug("Internet Not Available for Store:");
			throw new MerchantpulseException("Internet Not Available for Store: " + config.getStoreName());
		}
		LoginResponse res = consumer
				.signIn(new LoginDetails(config.getRestUser(), config.getRestPassword()));

		if (res != null) {
			logger.debug("User logged in successfully.");
			try {
				// Data flows the other way here: inventory is read locally by store id and pushed
				// to the service, so an empty local inventory counts as an error.
				StoreInventories inventories = dao.getStoreInventory(config.getStoreId());
				if (inventories == null || inventories.getInventories() == null || inventories.getInventories().size() == 0) {
					logger.info("Store Inventory is not set. Aborting Job.");
					throw new MerchantpulseException("No Inventory available at store. Aborting reset job.");
				}
				GenericSuccessResponse genericResponse = consumer.sendInventory(inventories);
				// A response with success false becomes an exception, which the catch below logs
				// before rethrowing.
				if (!genericResponse.isSuccess()) {
					logger.info("There was problem sending Store Inventory. Please check logs.");
					throw new MerchantpulseException("There was problem sending Store Inventory. Please check logs.");
				}
			} catch (MerchantpulseException e) {
				logger.info(e.getMessage());
				throw e;
			}
		} else {
			throw new MerchantpulseException("Error Occured while logging in USER for Store ." + config.getStoreName());
		}
	}
}
