/*
 * Triggers retrieval of stock scan products through a StockScanProductService. execute reads the
 * service from the job data map on every run, overwriting any constructor value. It throws
 * MerchantpulseException if the service is missing or of the wrong type, and mails and swallows
 * any failure inside the service. runJob calls the service passed to the constructor and catches
 * nothing.
 */
package net.norvilia.jobs;

import net.norvilia.Mailer;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.service.StockScanProductService;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class StockScanJob implements Job, RunJob {

	static final Logger logger = Logger.getLogger(StockScanJob.class);

	private StockScanProductService service;
	
	public StockScanJob() {
	}
	
	public StockScanJob(final StockScanProductService service) {
		this.service = service;
	}

	@Override
	public void execute(final JobExecutionContext jec) throws JobExecutionException {

		System.out.println("Running Stock Scan Job......");

		try {
			this.service = (StockScanProductService) jec.getJobDetail().getJobDataMap()
					.get("jobService");
		} catch (Exception e) {
			throw new MerchantpulseException("StockScanProduct Service  not initialised", e);
		}

		if (this.service == null) {
			throw new MerchantpulseException("StockScanProduct Service not initialised.");
		}

		try {
			this.service.getStockScanProducts();
		} catch (Exception e) {
			new Mailer().logMail("There was problem in running StockScan job", e);
		}

	}

	@Override
	public void runJob() {

		System.out.println("RRunning Stock Scan Job......");

		if (this.service == null) {
			throw new MerchantpulseException("StockScanProduct Service not initialised.");
		}

		// Unlike in execute, any exception from the service reaches the caller unchanged.
		this.service.getStockScanProducts();

	}	


}
