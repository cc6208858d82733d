/*
 * Declares two independent no-argument void operations with no checked exceptions.
 */
package net.norvilia.jobs.service;

public interface PosPropertiesService {
	void updatePosProperties();
		
	void updateRolePermission();

}
