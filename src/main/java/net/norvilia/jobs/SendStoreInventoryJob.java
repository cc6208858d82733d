/*
 * Calls StoreDeliveryService.sendStoreInventory, either from Quartz through execute or directly
 * through runJob. execute takes the service from the job data map key jobService. It mails a
 * failure and then rethrows it, so the exception leaves execute. runJob uses the
 * constructor-supplied service and lets failures propagate unmailed.
 */
package net.norvilia.jobs;

import net.norvilia.Mailer;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.service.StoreDeliveryService;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class SendStoreInventoryJob implements Job, RunJob {
	static final Logger logger = Logger.getLogger(SendStoreInventoryJob.class);

	private StoreDeliveryService service;

	public SendStoreInventoryJob() {

	}

	public SendStoreInventoryJob(StoreDeliveryService service) {
		this.service = service;
	}

	public void execute(JobExecutionContext jec) throws JobExecutionException {
		System.out.println("Running Send Store Inventory Job......");
		try {
			// Replaces any constructor value. A wrong type is reported by the catch, and a missing
			// key leaves null for the check below.
			service = (StoreDeliveryService) jec.getJobDetail().getJobDataMap().get("jobService");
		} catch (Exception e) {
			throw new MerchantpulseException("Store Inventory Service  not initialised", e);
		}

		if (service == null)
			throw new MerchantpulseException("Store Inventory Service not initialised.");
		// now start the job
		try {
			service.sendStoreInventory();
		} catch (Exception e) {
			new Mailer().logMail("There was problem in running send Store Inventory job", e);
			// The wrapper reuses the original message and keeps the exception as its cause.
			throw new MerchantpulseException(e.getMessage(), e);
		}
	}

	public void runJob() {
		System.out.println("Running Store Inventory Job......");

		if (service == null)
			throw new MerchantpulseException("Store Inventory Service not initialised.");
		// now start the job
		service.sendStoreInventory();
	}

}
