/*
 * Declares one no-argument void schema operation with no checked exception.
 */
package net.norvilia.jobs.service;

public interface SchemaChangesService {
	void createTransLogTransDateColumn();
}
