/*
 * Single no-argument entry point that the job classes implement to run their work.
 */
package net.norvilia.jobs;

public interface RunJob {

	public void runJob();
}
