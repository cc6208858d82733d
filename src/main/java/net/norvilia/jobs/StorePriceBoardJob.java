/*
 * Obtains store price board prices through a StorePriceBoardService. Under Quartz, execute
 * resolves the service from the job data map key "jobService" and throws MerchantpulseException if
 * it cannot. Any error the service then raises is mailed instead of failing the run. runJob is the
 * direct path: it checks the service supplied to the constructor and lets exceptions through.
 */
package net.norvilia.jobs;

import net.norvilia.Mailer;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.service.StorePriceBoardService;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class StorePriceBoardJob implements Job, RunJob {

	static final Logger logger = Logger.getLogger(StorePriceBoardJob.class);

	/**
	 * Holds whichever service was last set, by the constructor or by execute. A null value makes
	 * both entry points throw.
	 */
	private StorePriceBoardService service;
	
	public StorePriceBoardJob() {
	}
	
	public StorePriceBoardJob(final StorePriceBoardService service) {
		this.service = service;
	}

	@Override
	public void execute(final JobExecutionContext jec) throws JobExecutionException {
		System.out.println("Running Store Price Board Job......");

		try {
			this.service = (StorePriceBoardService) jec.getJobDetail().getJobDataMap().get("jobService");
		} catch (Exception e) {
			throw new MerchantpulseException("Store Price Board Service not initialised", e);
		}

		if (this.service == null) {
			throw new MerchantpulseException("Store Price Board Service not initialised.");
		}

		try {
			this.service.getStorePriceBoardPrices();
		} catch (Exception e) {
			new Mailer().logMail("There was problem in running Store Price Board job", e);
		}

	}

	@Override
	public void runJob() {

		System.out.println("Running Store Price Board Job......");

		if (this.service == null) {
			throw new MerchantpulseException("Store Price Board Service not initialised.");
		}

		this.service.getStorePriceBoardPrices();

	}		
}
