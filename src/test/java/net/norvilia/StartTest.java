/*
 * Checks start-up. Main.main has to register one Quartz job per entry of cronOfJob. Each job is
 * named with the store id 12 as a prefix and bound to the cron under its cron.properties key,
 * unless a system property of that key overrides it. The test also shows that ROLE_PERMISSIONS
 * schedules nothing while its enable flag is false, and that a scheduled SEND_HEAD posts to the
 * back office. A blank store id stops the service from being built.
 */
package net.norvilia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.JobType;
import net.norvilia.service.JobServiceFactory;

import org.junit.jupiter.api.Test;
import org.quartz.CronTrigger;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.impl.StdSchedulerFactory;
import org.quartz.impl.matchers.GroupMatcher;

/**
 * The start: Main schedules its jobs on the crons of cron.properties, and Quartz runs them.
 */
class StartTest extends JobTestSupport {

	@Test
	void mainSchedulesItsJobsOnTheirCronsAndAScheduledJobDoesItsWork() throws Exception {
		// The expected crons are read from cron.properties on the test classpath.
		Properties crons = new Properties();
		try (InputStream in = StartTest.class.getResourceAsStream("/cron.properties")) {
			crons.load(in);
		}
		// Each job name maps to its cron key, not to the cron itself, so an override set as a
		// system property can be applied when the expected map is built.
		Map<String, String> cronOfJob = new TreeMap<>(Map.ofEntries(Map.entry("12-sendTransactions", "cron.send.transactions.schedule"),
				Map.entry("12-getpromotions", "cron.get.promotions.schedule"),
				Map.entry("12-getproductscategories", "cron.get.products.categories.schedule"),
				Map.entry("12-sendPrices", "cron.send.prices.schedule"), Map.entry("12-sendVoidLines", "cron.send.voidlines.schedule"),
				Map.entry("12-sendRegisterOpen", "cron.send.register.open.schedule"),
				Map.entry("12-setStorePrices", "cron.set.store.prices.schedule"), Map.entry("12-sendHead", "cron.send.head.schedule"),
				Map.entry("12-sendMasterCatalog", "cron.send.master.catalog.schedule"),
				Map.entry("12-setroleperms", "cron.set.permissions.role.schedule"),
				Map.entry("12-tsgPromtionAndTypes", "cron.promtions.types.schedule"),
				Map.entry("12-sendStoreInventory", "cron.send.store.inventory.schedule"),
				Map.entry("12-writeStoreDelivery", "cron.store.delivery.schedule")));
		// The default scheduler is where the assertions expect Main's jobs to appear.
		Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
		// With the enable flag false, scheduling ROLE_PERMISSIONS must leave the scheduler with no
		// jobs. The flag is cleared before Main runs, so setroleperms is expected there.
		System.setProperty("cron.set.permissions.role.enable", "false");
		try {
			JobServiceFactory.getJobsService().scheduleJob(JobType.ROLE_PERMISSIONS);
			assertEquals(List.of(), List.copyOf(scheduler.getJobKeys(GroupMatcher.anyJobGroup())));
		} finally {
			System.clearProperty("cron.set.permissions.role.enable");
		}

		// Every 3 seconds: one SEND_HEAD run ends before the next starts, even in a cold JVM.
		System.setProperty("cron.send.head.schedule", "0/3 * * * * ?");
		try {
			Main.main(new String[0]);

			Map<String, String> scheduled = new TreeMap<>();
			// Each job's first trigger is cast to CronTrigger, and its expression is what gets
			// compared.
			for (JobKey key : scheduler.getJobKeys(GroupMatcher.anyJobGroup())) {
				scheduled.put(key.getName(), ((CronTrigger) scheduler.getTriggersOfJob(key).get(0)).getCronExpression());
			}
			Map<String, String> expected = new TreeMap<>();
			// A system property wins over the file, which is how the 3-second head cron enters the
			// expected map.
			cronOfJob.forEach((job, cron) -> expected.put(job, System.getProperty(cron, crons.getProperty(cron))));
			assertEquals(expected, scheduled);

			// Polls every 100 ms, up to 600 times or about a minute, and stops as soon as a
			// sendHead post arrives.
			for (int i = 0; i < 600 && backOffice.received("sendHead").isEmpty(); i++) {
				Thread.sleep(100);
			}
			assertFalse(backOffice.received("sendHead").isEmpty(), "SEND_HEAD ran from the scheduler");
		} finally {
			System.clearProperty("cron.send.head.schedule");
			// shutdown(true) waits for running jobs to finish, so none keeps posting once the test
			// is over.
			scheduler.shutdown(true);
		}
	}

	@Test
	void aBlankStoreIdIsRefused() throws Exception {
		// A store id of a single space counts as missing, so building the service fails with this
		// message.
		writeSettings(Map.of("storeid", " "));
		MerchantpulseException e = assertThrows(MerchantpulseException.class, JobServiceFactory::getJobsService);
		assertEquals("Store Id not found in property file. Please contact administrator.", e.getMessage());
	}
}
