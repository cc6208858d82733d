/*
 * Declares two writes: one takes a manager and an employee role XML string, the other an XML
 * string and a role name.
 */
package net.norvilia.dao;

public interface PosPropertiesDAO {

	void setProperties(String managerRoleXml, String empRoleXml);

	void setRolePermissions(String xmlFile, String roleName);

}
