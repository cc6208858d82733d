/*
 * Processes store deliveries through a StoreDeliveryService, either as a Quartz job or by a direct
 * call. execute takes the service from the "jobService" job data entry and rejects one that is
 * missing or of the wrong type. A processing failure is both mailed and rethrown, so execute does
 * not complete normally.
 */
package net.norvilia.jobs;

import net.norvilia.Mailer;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.service.StoreDeliveryService;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class StoreDeliveryJob implements Job, RunJob {

	static final Logger logger = Logger.getLogger(StoreDeliveryJob.class);

	private StoreDeliveryService service;

	public StoreDeliveryJob() {
	}

	public StoreDeliveryJob(final StoreDeliveryService service) {
		this.service = service;
	}

	@Override
	public void execute(final JobExecutionContext jec) throws JobExecutionException {
		System.out.println("Running Store Delivery Job......");

		try {
			this.service = (StoreDeliveryService) jec.getJobDetail().getJobDataMap().get("jobService");
		} catch (Exception e) {
			throw new MerchantpulseException("Store Delivery Service  not initialised", e);
		}

		if (this.service == null) {
			throw new MerchantpulseException("Store Delivery Service not initialised.");
		}
		
		try {
			this.service.processStoreDelivery();
		} catch (Exception e) {
			new Mailer().logMail("There was problem in running Store Delivery job", e);
			// Wraps the failure, keeping its original message and cause, so execute ends with an
			// exception after the mail is sent.
			throw new MerchantpulseException(e.getMessage(), e);
		}
	}

	@Override
	public void runJob() {

		System.out.println("Running Store Delivery Job......");

		if (this.service == null) {
			throw new MerchantpulseException("Store Delivery Service not initialised.");
		}

		this.service.processStoreDelivery();

	}

}
