/*
 * Declares one no-argument operation that returns nothing and throws no checked exception.
 */
package net.norvilia.jobs.service;

public interface PercentageService {
	
	void getAndSavePercentages();
}
