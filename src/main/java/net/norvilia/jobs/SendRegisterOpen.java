/*
 * Calls RegisterOpenService.sendRegisterOpen, either from Quartz through execute or directly
 * through runJob. execute takes the service from the job data map key jobService. Unlike the jobs
 * that only mail, it also lets the failure leave execute. runJob uses the constructor-supplied
 * service and lets failures propagate unmailed.
 */
package net.norvilia.jobs;

import net.norvilia.Mailer;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.service.RegisterOpenService;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class SendRegisterOpen implements Job, RunJob {
	static final Logger logger = Logger.getLogger(SendRegisterOpen.class);

	private RegisterOpenService service;

	public SendRegisterOpen() {

	}

	public SendRegisterOpen(RegisterOpenService service) {
		this.service = service;
	}

	public void execute(JobExecutionContext jec) throws JobExecutionException {
		System.out.println("Running Send Register Job......");

		try {
			// Replaces any constructor value. A wrong type is reported by the catch, and a missing
			// key leaves null for the check below.
			service = (RegisterOpenService) jec.getJobDetail().getJobDataMap().get("jobService");
		} catch (Exception e) {
			throw new MerchantpulseException("Register Open Service not initialised", e);
		}

		if (service == null)
			throw new MerchantpulseException("Register Open Service not initialised.");
		// now start the job
		try {
			// A failure is mailed, then rethrown to Quartz.
			service.sendRegisterOpen();
		} catch (Exception e) {
			new Mailer().logMail("There was problem in running Register Open job", e);
			// The wrapper uses a fixed message and keeps the original exception as its cause.
			throw new MerchantpulseException("There was problem in running Register Open job",e);
		}
	}

	public void runJob() {
		System.out.println("Running Send Register Open Job......");

		if (service == null)
			throw new MerchantpulseException("Register Open Service not initialised.");
		// now start the job
		service.sendRegisterOpen();
	}

}
