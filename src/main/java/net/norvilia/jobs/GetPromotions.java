/*
 * Runs PromotionService.getAndSavePromotions from Quartz or directly. execute takes the service
 * from the job data map key jobService, replacing any constructor value. It mails any service
 * failure without rethrowing. runJob uses the constructor-supplied service and lets exceptions
 * propagate.
 */
package net.norvilia.jobs;

import net.norvilia.Mailer;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.service.PromotionService;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class GetPromotions implements Job, RunJob{

	static final Logger logger = Logger.getLogger(GetPromotions.class);
	
	private PromotionService service;
	
	public GetPromotions(){
		
	}
	
	public GetPromotions(PromotionService service){
		this.service = service;
	}
	
	public void execute(JobExecutionContext jec)
			throws JobExecutionException {
		System.out.println("Running Get Promotions Job......");
		
		try {
			// A value of another type makes the cast throw, and the catch reports it as not
			// initialised. A missing key yields null, which the next check catches.
			service = (PromotionService) jec.getJobDetail().getJobDataMap().get("jobService");
		}catch (Exception e) {
			throw new MerchantpulseException("Promotion Service not initialised", e);
		}
		
		if(service == null)
			throw new MerchantpulseException("Promotion Service not initialised.");
		//now start the job
		try {
			service.getAndSavePromotions();
		}catch (Exception e) {
			new Mailer().logMail("There was problem in running Promotion job", e);
		}
	}
	
	public void runJob(){
		System.out.println("Running Get Promotions Job......");
		
		if(service == null)
			throw new MerchantpulseException("Promotion Service not initialised.");
		//now start the job
		service.getAndSavePromotions();
	}

}
