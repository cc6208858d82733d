package net.norvilia.dao;

/**
 * Contract for writing point of sale properties and role permissions.
 */
public interface PosPropertiesDAO {

	void setProperties(String key, String value);

	void setRolePermissions(String role, String perm);

}
