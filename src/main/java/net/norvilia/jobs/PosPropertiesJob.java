/*
 * Updates role permissions or POS properties through PosPropertiesService, chosen by a jobType
 * string. runJob does the dispatch and wraps any service failure in MerchantpulseException.
 * execute first loads the service and jobType from the job data map keys jobService and jobType.
 * It then calls runJob and mails, rather than rethrows, whatever runJob throws.
 */
package net.norvilia.jobs;

import net.norvilia.Mailer;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.service.PosPropertiesService;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class PosPropertiesJob implements RunJob,Job{
	static final Logger logger = Logger.getLogger(PosPropertiesJob.class); 
	
	private PosPropertiesService service;
	
	private String jobType;
	
	public PosPropertiesJob(){
		
	}
	
	public PosPropertiesJob(PosPropertiesService service, String jobType) {
		this.service = service;
		this.jobType = jobType;
	}

	public void runJob() {
		System.out.println("Running Pos Properties Job......");
		
		if(service == null || jobType == null || jobType.length() == 0)
			throw new MerchantpulseException("Pos Properties Service/JobType not initialised.");
		//now start the job
		try{
			// Only roleProps and posProp are recognised. Any other non-empty jobType, for example
			// "other", matches neither branch, and the method returns without doing anything.
			if(jobType.equals("roleProps"))
				service.updateRolePermission();
			else if(jobType.equals("posProp"))
				service.updatePosProperties();
		}catch (Exception e) {
			throw new MerchantpulseException("Problem while running Pos Properites job", e);
		}
	}
	
	public void execute(JobExecutionContext jec)
			throws JobExecutionException {
		System.out.println("Running Pos Properties Job......");

		try {
			service = (PosPropertiesService) jec.getJobDetail().getJobDataMap().get("jobService");
			jobType = (String) jec.getJobDetail().getJobDataMap().get("jobType");
		}catch (Exception e) {
			throw new MerchantpulseException("Send Pos Properties Service/JobType not initialised", e);
		}
		
		if(service == null || jobType == null || jobType.length() == 0)
			throw new MerchantpulseException("Send Pos Properties Service/JobType not initialised.");
		//now start the job
		try {
			// runJob reads the fields just set above, so these assignments must come first. Its
			// exceptions, including wrapped service failures, are mailed and not rethrown.
			runJob();
		}catch (Exception e) {
			new Mailer().logMail("There was problem in running Pos Properties job", e);
		}	
	}
	
	
}
