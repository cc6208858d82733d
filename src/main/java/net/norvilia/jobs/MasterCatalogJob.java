/*
 * Sends the master catalog through MasterCatalogService, either from Quartz through execute or
 * directly through runJob. execute takes the service from the job data map key jobService and
 * mails any failure without rethrowing. runJob uses the constructor value and lets failures
 * propagate.
 */
package net.norvilia.jobs;

import net.norvilia.Mailer;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.service.MasterCatalogService;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class MasterCatalogJob implements Job, RunJob {
	static final Logger logger = Logger.getLogger(MasterCatalogJob.class);

	private MasterCatalogService service;

	public MasterCatalogJob() {

	}

	public MasterCatalogJob(MasterCatalogService service) {
		this.service = service;
	}

	public void execute(JobExecutionContext jec) throws JobExecutionException {
		logger.info("Running Send Prices Job......");

		try {
			// Replaces any constructor-supplied service. A missing key leaves null, which the
			// check below rejects.
			service = (MasterCatalogService) jec.getJobDetail().getJobDataMap().get("jobService");
		} catch (Exception e) {
			throw new MerchantpulseException("Master Catalog Service  not initialised", e);
		}

		if (service == null)
			throw new MerchantpulseException("Master Catalog Service  not initialised.");
		// now start the job
		try {
			service.sendMasterCatalog();
		} catch (Exception e) {
			new Mailer().logMail("There was problem in running MasterCatalogJob job", e);
		}
	}

	public void runJob() {
		logger.info("Running Send Prices Job......");

		if (service == null)
			throw new MerchantpulseException("Master Catalog Service not initialised.");
		// now start the job
		service.sendMasterCatalog();
	}

}
