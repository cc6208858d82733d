/*
 * Wraps a CloseCashService as a job. Only runJob does any work. It calls closeCash on the service
 * passed to the constructor. execute, the Quartz entry point, only prints a message and never
 * reaches the service.
 */
package net.norvilia.jobs;

import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.service.CloseCashService;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class CloseCash implements Job, RunJob{
	static final Logger logger = Logger.getLogger(CloseCash.class); 
	
	private CloseCashService service;
	
	public CloseCash(){
		
	}

	public CloseCash(CloseCashService service) {
		this.service = service;
	}

	public void execute(JobExecutionContext jec)
			throws JobExecutionException {
		System.out.println("Running Close Cash Job......");
	}
	
	public void runJob(){
		System.out.println("Running Close Cash Job......");
		// An instance built with the no-arg constructor has no service, so runJob always throws
		// here.
		if(service == null)
			throw new MerchantpulseException("Close Cash Service not initialised.");
		//now close cash
		service.closeCash();
	}

}
