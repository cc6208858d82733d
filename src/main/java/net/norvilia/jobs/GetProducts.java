/*
 * Runs one of three product-category fetch-and-save operations on a ProductCategoryService, either
 * from Quartz through execute or directly through runJob and runTsgPrd. execute overwrites the
 * fields from the job data map keys jobService, isFull and isTSG. It then picks the full fetch
 * first, the TSG fetch second and the default fetch otherwise. Service failures in execute are
 * mailed, not rethrown. The direct methods use the constructor-set fields and let service
 * exceptions propagate.
 */
package net.norvilia.jobs;

import net.norvilia.Mailer;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.service.ProductCategoryService;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class GetProducts implements Job, RunJob{
	static final Logger logger = Logger.getLogger(GetProducts.class);
	
	private ProductCategoryService service;
	
	private boolean fullProducts = false;
	
	/**
	 * Set only by execute from the job data map; no constructor takes it.
	 */
	private boolean tsgPrdoucts = false;
	
	public GetProducts(){
		fullProducts = false;
	}
	
	public GetProducts(boolean fullProducts,ProductCategoryService service){
		this.fullProducts = fullProducts;
		this.service = service;
	}
	
	public GetProducts(ProductCategoryService service){
		this.service = service;
	}
	
	public void execute(JobExecutionContext jec)
			throws JobExecutionException {
		System.out.println("Running Get Products Job......");

		try {
			service = (ProductCategoryService) jec.getJobDetail().getJobDataMap().get("jobService");
			// Unboxing a missing or non-Boolean isFull or isTSG value throws, and the catch
			// reports that as a not-initialised error.
			fullProducts = (boolean) jec.getJobDetail().getJobDataMap().get("isFull");
			tsgPrdoucts = (boolean) jec.getJobDetail().getJobDataMap().get("isTSG");
		}catch (Exception e) {
			throw new MerchantpulseException("Product Category Service not initialised", e);
		}
		
		if(service == null)
			throw new MerchantpulseException("Product Category Service not initialised.");
		//now start the job
		try {
			// The full fetch takes precedence, so if both flags are true only it runs.
			if(fullProducts)
				service.getAndSaveFullProducsCategories();
			else if(tsgPrdoucts)
				service.getAndSaveTsgProducs();
			else
				service.getAndSaveProducsCategories();
		}catch (Exception e) {
			// The error is mailed and swallowed, so execute returns normally.
			new Mailer().logMail("There was problem in running Product Category job", e);
		}
	}
	
	/**
	 * runJob ignores the TSG flag; runTsgPrd is the direct path for that fetch.
	 */
	public void runJob(){
		if(service == null)
			throw new MerchantpulseException("Product Category Service not initialised.");
		//now start the job
		if(fullProducts){
			System.out.println("Running Get Full Products Job......");
			service.getAndSaveFullProducsCategories();
		}else{
			System.out.println("Running Get Products Job......");
			service.getAndSaveProducsCategories();
		}
	}
	
	public void runTsgPrd(){
		if(service == null)
			throw new MerchantpulseException("Product Category Service not initialised.");
		//now start the job
		System.out.println("Running TSG Products Job......");
		service.getAndSaveTsgProducs();
	}

}
