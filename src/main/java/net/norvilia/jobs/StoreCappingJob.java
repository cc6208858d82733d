/*
 * Gets store cappings through a StoreCappingService, run either by Quartz through execute or by a
 * caller through runJob. The scheduler path resolves the service from the job data and mails any
 * error the service raises. The direct path needs a service supplied to the constructor and
 * propagates errors.
 */
package net.norvilia.jobs;

import net.norvilia.Mailer;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.service.StoreCappingService;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class StoreCappingJob implements Job, RunJob {

	static final Logger logger = Logger.getLogger(StoreCappingJob.class);

	private StoreCappingService service;
	
	public StoreCappingJob() {
	}
	
	public StoreCappingJob(final StoreCappingService service) {
		this.service = service;
	}

	@Override
	public void execute(final JobExecutionContext jec) throws JobExecutionException {
		System.out.println("Running Store Capping Job......");

		try {
			// This replaces the field, so after one execute a later runJob on the same instance
			// uses the scheduler's service.
			this.service = (StoreCappingService) jec.getJobDetail().getJobDataMap().get("jobService");
		} catch (Exception e) {
			throw new MerchantpulseException("Store Capping Service not initialised", e);
		}

		if (this.service == null) {
			throw new MerchantpulseException("Store Capping Service not initialised.");
		}

		try {
			this.service.getStoreCappings();
		} catch (Exception e) {
			new Mailer().logMail("There was problem in running Store Capping job", e);
		}

	}

	@Override
	public void runJob() {

		System.out.println("Running Store Capping Job......");

		if (this.service == null) {
			throw new MerchantpulseException("Store Capping Service not initialised.");
		}

		this.service.getStoreCappings();

	}	
		
}
