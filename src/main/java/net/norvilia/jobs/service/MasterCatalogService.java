/*
 * Declares one no-argument void operation, sendMasterCatalog, with no checked exception.
 */
package net.norvilia.jobs.service;

public interface MasterCatalogService {
	void sendMasterCatalog();

}
