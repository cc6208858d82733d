/*
 * Runs StoreDeliveryService.processIntrastoreDelivery and treats a false return as a failure.
 * execute takes the service from the job data map key jobService. It mails a thrown failure and
 * then rethrows it, so the exception leaves execute. runJob uses the constructor-supplied service
 * and applies the same false-result check.
 */
package net.norvilia.jobs;

import net.norvilia.Mailer;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.service.StoreDeliveryService;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class IntrastoreDeliveryJob implements Job, RunJob {
	static final Logger logger = Logger.getLogger(IntrastoreDeliveryJob.class);

	private StoreDeliveryService service;

	public IntrastoreDeliveryJob() {

	}

	public IntrastoreDeliveryJob(StoreDeliveryService service) {
		this.service = service;
	}

	public void execute(JobExecutionContext jec) throws JobExecutionException {
		System.out.println("Running Store Intrastore Delivery Job......");

		try {
			service = (StoreDeliveryService) jec.getJobDetail().getJobDataMap().get("jobService");
		} catch (Exception e) {
			throw new MerchantpulseException("Store Intrastore Delivery Service  not initialised", e);
		}

		if (service == null)
			throw new MerchantpulseException("Store Intrastore Delivery Service not initialised.");
		// now start the job
		boolean result = false;
		try {
			result = service.processIntrastoreDelivery();
		} catch (Exception e) {
			new Mailer().logMail("There was problem in running Store Intrastore Delivery job", e);
			// The wrapper reuses the original message and keeps the exception as its cause.
			throw new MerchantpulseException(e.getMessage(), e);
		}
		// A false result raises an exception but is not mailed, because it is thrown outside the
		// catch block.
		if (result == false)
			throw new MerchantpulseException("Store Intrastore Delivery job had some issues. Please contact system administrator.");
	}

	public void runJob() {
		System.out.println("Running Store Intrastore Delivery Job......");

		if (service == null)
			throw new MerchantpulseException("Store Intrastore Delivery Service not initialised.");
		// now start the job
		boolean result = service.processIntrastoreDelivery();
		if (result == false)
			throw new MerchantpulseException("Store Intrastore Delivery job had some issues. Please contact system administrator.");
	}

}
