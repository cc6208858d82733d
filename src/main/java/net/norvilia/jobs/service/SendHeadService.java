/*
 * Declares a single no-argument void send operation that throws no checked exception.
 */
package net.norvilia.jobs.service;

public interface SendHeadService {
	public void sendHead();
}
