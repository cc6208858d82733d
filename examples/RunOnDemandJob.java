import java.util.List;

import net.norvilia.entity.NorviliaEntity;
import net.norvilia.jobs.EntityType;
import net.norvilia.jobs.JobType;
import net.norvilia.jobs.service.JobService;
import net.norvilia.service.JobServiceFactory;

/**
 * Runs the job named on the command line once, as a caller of the job service does:
 *   scripts/run.sh examples/RunOnDemandJob.java CLOSE_CASH
 *   scripts/run.sh examples/RunOnDemandJob.java PRINT_INTRA_STORE_TICKET T-9
 *   scripts/run.sh examples/RunOnDemandJob.java GET_ITOB_ORDERS
 */
public class RunOnDemandJob {

	public static void main(String[] args) {
		JobService jobs = JobServiceFactory.getJobsService();
		// An unknown job name makes valueOf throw IllegalArgumentException, and a missing first
		// argument throws ArrayIndexOutOfBoundsException.
		JobType job = JobType.valueOf(args[0]);
		// Only PRINT_INTRA_STORE_TICKET reads a second argument, its ticket id; without one,
		// args[1] throws.
		List<NorviliaEntity> orders = job == JobType.PRINT_INTRA_STORE_TICKET ? jobs.runJob(job, args[1]) : jobs.runJob(job);
		// Only itob orders are written back, and only when the job returned a list.
		if (job == JobType.GET_ITOB_ORDERS && orders != null) {
			System.out.println("Orders written to the POS: " + jobs.processNorviliaEntity(EntityType.ITOB_ORDER, orders));
		}
		System.out.println(job + " done.");
		// The job service leaves threads behind (Spring, git readers), so the run ends here.
		System.exit(0);
	}
}
