/*
 * Calls SendHeadService.sendHead, either from Quartz through execute or directly through runJob.
 * execute takes the service from the job data map key jobService and mails any failure without
 * rethrowing. runJob uses the constructor-supplied service and lets failures propagate.
 */
package net.norvilia.jobs;

import net.norvilia.Mailer;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.service.SendHeadService;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class SendHeadJob implements Job, RunJob {
	static final Logger logger = Logger.getLogger(SendHeadJob.class);

	private SendHeadService service;

	public SendHeadJob() {

	}

	public SendHeadJob(SendHeadService service) {
		this.service = service;
	}

	public void execute(JobExecutionContext jec) throws JobExecutionException {
		System.out.println("Running Send Head Job......");

		try {
			// Replaces any constructor value. A wrong type is reported by the catch, and a missing
			// key leaves null for the check below.
			service = (SendHeadService) jec.getJobDetail().getJobDataMap().get("jobService");
		} catch (Exception e) {
			throw new MerchantpulseException("Send Head Service  not initialised", e);
		}

		if (service == null)
			throw new MerchantpulseException("Send Head Service not initialised.");
		// now start the job
		try {
			service.sendHead();
		} catch (Exception e) {
			new Mailer().logMail("There was problem in running Send Head job", e);
		}
	}

	public void runJob() {
		System.out.println("Running Send Head Job......");

		if (service == null)
			throw new MerchantpulseException("Send Head Service not initialised.");
		// now start the job
		service.sendHead();
	}

}
