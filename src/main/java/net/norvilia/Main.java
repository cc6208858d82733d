/*
 * Starts the program: main gets a JobService from JobServiceFactory and hands it each listed
 * JobType, while isInternetAvailable probes reachability of a fixed host with a plain TCP connect.
 */
package net.norvilia;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import net.norvilia.jobs.JobType;
import net.norvilia.jobs.service.JobService;
import net.norvilia.service.JobServiceFactory;

import org.quartz.SchedulerException;

public class Main {

	/**
	 * Jobs are handed over in this fixed order; CREATE_TRASLOG_TRANSDATE alone goes through runJob
	 * instead of scheduleJob.
	 */
	public static void main(String[] args) throws FileNotFoundException, SchedulerException, InterruptedException {

		JobService service=JobServiceFactory.getJobsService();
		service.scheduleJob(JobType.SEND_TRANSACTIONS);
		service.scheduleJob(JobType.GET_PROMOTIONS);
		service.scheduleJob(JobType.GET_PRODUCTS);
		service.scheduleJob(JobType.SEND_PRICE_LIST);
		service.scheduleJob(JobType.SEND_VOID_LINES);
		service.scheduleJob(JobType.SEND_REGISTER_OPEN);
		service.scheduleJob(JobType.SET_STORE_PRICES);
		service.scheduleJob(JobType.SEND_HEAD);
		service.scheduleJob(JobType.SEND_MASTER_CATALOG);
		service.scheduleJob(JobType.ROLE_PERMISSIONS);
        service.scheduleJob(JobType.SEND_TSG_PROMO_AND_TYPES);
		service.runJob(JobType.CREATE_TRASLOG_TRANSDATE);
		service.scheduleJob(JobType.SEND_STORE_INVENTORIES);
		service.scheduleJob(JobType.GET_STORE_DELIVERIES);

	}

	/**
	 * Returns true only when a TCP connection to the host on port 443 completes within 30*1000 ms,
	 * 30 seconds; any IOException, including a timeout or an unresolvable host, gives false.
	 * Try-with-resources closes the socket right after the connect.
	 */
	public static boolean isInternetAvailable()
	{
		try {
			final String host="api.storelink.example";
			try (final Socket s=new Socket()) {
				s.connect(new InetSocketAddress(host, 443),30*1000);
			}
			return true;
		}
		catch(IOException e) {
		}
		return false;
	}

}
