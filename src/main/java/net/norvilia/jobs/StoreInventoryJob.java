/*
 * Processes and resets store inventory using a StoreDeliveryService, the same service type the
 * delivery job uses. execute gets the service from the job data, then mails any processing failure
 * and rethrows it wrapped in MerchantpulseException. runJob and resetInventory both rely on a
 * service from the constructor, or one left by an earlier execute on the same instance. Neither of
 * them catches service errors.
 */
package net.norvilia.jobs;

import net.norvilia.Mailer;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.service.StoreDeliveryService;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class StoreInventoryJob implements Job, RunJob {

	static final Logger logger = Logger.getLogger(StoreInventoryJob.class);

	private StoreDeliveryService service;

	public StoreInventoryJob() {
	}

	public StoreInventoryJob(final StoreDeliveryService service) {
		this.service = service;
	}

	@Override
	public void execute(final JobExecutionContext jec) throws JobExecutionException {
		System.out.println("Running Store Inventory Job......");

		try {
			this.service = (StoreDeliveryService) jec.getJobDetail().getJobDataMap().get("jobService");
		} catch (Exception e) {
			throw new MerchantpulseException("Store Inventory Service  not initialised", e);
		}

		if (this.service == null) {
			throw new MerchantpulseException("Store Inventory Service not initialised.");
		}

		try {
			this.service.processStoreInventory();
		} catch (Exception e) {
			new Mailer().logMail("There was problem in running Store Inventory job", e);
			// Keeps the original message and cause, so the error still leaves execute after the
			// mail is sent.
			throw new MerchantpulseException(e.getMessage(), e);
		}
	}

	@Override
	public void runJob() {

		System.out.println("Running Store Inventory Job......");

		if (this.service == null) {
			throw new MerchantpulseException("Store Inventory Service not initialised.");
		}

		this.service.processStoreInventory();

	}

	/**
	 * Unlike execute, this sends no mail when the reset fails; the exception goes straight to the
	 * caller.
	 */
	public void resetInventory() {

		System.out.println("Running Store Inventory Reset Job......");

		if (this.service == null) {
			throw new MerchantpulseException("Store Inventory Service not initialised.");
		}

		this.service.resetInventory();

	}

}
