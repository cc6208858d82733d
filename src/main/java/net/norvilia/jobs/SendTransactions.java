/*
 * Runs a transaction send through an injected TransactionService, either as a Quartz job or by a
 * direct call. When run by the scheduler, execute takes the service from the job's data map and
 * rejects an entry that is missing or of the wrong type. If the send itself fails, the error is
 * mailed and not rethrown. runJob uses the service given to the constructor and lets any failure
 * reach its caller.
 */
package net.norvilia.jobs;

import net.norvilia.Mailer;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.service.TransactionService;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class SendTransactions implements Job, RunJob {

	static final Logger logger = Logger.getLogger(SendTransactions.class);

	private TransactionService service;
	
	public SendTransactions() {
	}

	public SendTransactions(final TransactionService service) {
		this.service = service;
	}

	@Override
	public void execute(final JobExecutionContext jec) throws JobExecutionException {
		System.out.println("Running Get Transaction Job......");

		try {
			// An entry of the wrong type fails this cast and is rethrown wrapped in
			// MerchantpulseException. An absent key returns null, which the check below catches.
			this.service = (TransactionService) jec.getJobDetail().getJobDataMap().get("jobService");
		} catch (Exception e) {
			throw new MerchantpulseException("Transaction Service not initialised", e);
		}

		if (this.service == null) {
			throw new MerchantpulseException("Transaction Service not initialised.");
		}

		try {
			this.service.sendTransactions();
		} catch (Exception e) {
			new Mailer().logMail("There was problem in running Transaction job", e);
		}

	}

	@Override
	public void runJob() {

		System.out.println("Running Send Transactions Job......");

		if (this.service == null) {
			throw new MerchantpulseException("Transaction Service not initialised.");
		}

		this.service.sendTransactions();
		
	}

}
