/*
 * Declares a single no-argument void operation with no checked exception.
 */
package net.norvilia.jobs.service;

public interface StoreCappingService {
	void getStoreCappings();

}
