/*
 * Declares one no-argument void send operation with no checked exception.
 */
package net.norvilia.jobs.service;

public interface VoidLinesService {
	public void sendVoidLines();
}
