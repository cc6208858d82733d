/*
 * Pulls itob orders from the REST backend, pushes each one into the POS through the DAO, then
 * marks it updated on the server. getItobOrders returns the pending orders or null, and
 * processEntities accepts that null as nothing to do, so the two are meant to be called in that
 * order. Each method checks connectivity and signs in before any order call. Each wraps every
 * exception in a MerchantpulseException naming the store.
 */
package net.norvilia.service;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.norvilia.Main;
import net.norvilia.config.RestConfigs;
import net.norvilia.dao.ItobDAO;
import net.norvilia.entity.NorviliaEntity;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.itob.model.ItobOrder;
import net.norvilia.itob.model.ItobOrderDetail;
import net.norvilia.jobs.service.ItobService;
import net.norvilia.model.rest.GenericSuccessResponse;
import net.norvilia.model.rest.LoginDetails;
import net.norvilia.model.rest.LoginResponse;
import net.norvilia.rest.RestConsumer;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ItobServiceImpl implements ItobService {
	private static Logger logger = Logger.getLogger(ItobService.class);
	private RestConfigs config;
	private RestConsumer consumer;
	private ItobDAO itobDAO;
	
	@Autowired
	public ItobServiceImpl(RestConfigs config, ItobDAO dao) {
		this.consumer = new RestConsumer(config.getRestLocation());
		this.config = config;
		this.itobDAO = dao;
	}

	@Override
	public List<NorviliaEntity> getItobOrders() throws MerchantpulseException {
		try {
			boolean isOnline = Main.isInternetAvailable();
			if (!isOnline) {
				logger.debug("Internet Not Available for Store:");
				// Offline and empty responses both return null rather than an empty list.
				return null;
			}
			LoginResponse res = consumer.signIn(new LoginDetails(config.getRestUser(), config.getRestPassword()));
			if (res != null) {
				logger.debug("User logged in successfully.");
			} else {
				throw new MerchantpulseException(
						"Error Occured while logging in USER for Store ." + config.getStoreName());
			}
			ItobOrder[] itobOrders = consumer.getItobOrders();
			if (itobOrders == null || itobOrders.length == 0) {
				logger.info("ItobOrders API Response didn't receive any order to process.");
				return null;
			} else {
				// Arrays.asList gives a fixed-size list backed by the array, so callers can read
				// or set elements but not add or remove them.
				List<NorviliaEntity> orderList = Arrays.asList(itobOrders);
				return orderList;
			}

		} catch (Exception e) {
			e.printStackTrace(System.out);
			logger.info(e.getMessage(), e);
			throw new MerchantpulseException("Error Occured fetching Itob Orders for Store ." + config.getStoreName(),
					e);
		}
	}

	@Override
	public boolean processEntities(List<NorviliaEntity> entityList) throws MerchantpulseException {
		// Null or empty input returns true without going online or signing in.
		if(entityList == null || entityList.size() <= 0){
			return true;
		}
		try {
			boolean isOnline = Main.isInternetAvailable();
			if (!isOnline) {
				logger.info("Internet Not Available for Store:");
				// Offline returns false rather than throwing, so the caller sees the batch as not
				// done.
				return false;
			}
			LoginResponse res = consumer.signIn(new LoginDetails(config.getRestUser(), config.getRestPassword()));
			if (res == null) {
				throw new MerchantpulseException("Error Occured while logging in USER for Store ." + config.getStoreName());
			}
			logger.debug("User logged in successfully.");
			
			List<NorviliaEntity> failedEntities = new ArrayList<NorviliaEntity>();
			for (NorviliaEntity entity : entityList) {
				if (entity instanceof ItobOrder order) {
					ItobOrderDetail[] orderDetails = consumer.getItobOrderDetail(order.getIncrementId());
					// When no detail comes back, the order is skipped without being added to
					// failedEntities, so it does not make the result false.
					if (orderDetails != null) {
						boolean posResult = itobDAO.pushToPOS(order, Arrays.asList(orderDetails));
						if (posResult) {
							// The status update runs only after pushToPOS returns true, so the
							// server is not told about an order the DAO reported as not pushed.
							GenericSuccessResponse response = consumer.updateItobOrderStatus(String.valueOf(order.getEntityId()));
							if(!response.isSuccess()) {
								logger.info("Order update Status Failed for entity: " + order.getEntityId());
								failedEntities.add(entity);
							}
						} else {
							logger.info("Order update Status Failed for entity: " + order.getEntityId());
							failedEntities.add(entity);
						}
					}
				} else {
					logger.info("Ignoring entity as it is not Itob Order Entity: " + entity.toString());
					// Non-order entities are counted as failures, so one of them makes the whole
					// call return false even when all orders succeed; the loop still continues
					// past it.
					failedEntities.add(entity);
				}
			}
			if(failedEntities.size() > 0){
				return false;
			} else{
				return true;
			}
			
		} catch (Exception e) {
			e.printStackTrace(System.out);
			logger.info(e.getMessage(), e);
			throw new MerchantpulseException("Error Occured while processing Itob order for Store ." + config.getStoreName(), e);
		}
	}
}
