/*
 * Resets point-of-sale users and role permissions with plain JdbcTemplate updates and no
 * transaction of its own, so nothing here undoes updates that ran before a failure. Any error,
 * including a missing password setting, is wrapped in MerchantpulseException.
 */
package net.norvilia.dao.impl;

import javax.sql.DataSource;

import net.norvilia.dao.PosPropertiesDAO;
import net.norvilia.exceptions.MerchantpulseException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

@Component
public class PosPropertiesDAOImpl implements PosPropertiesDAO {

	private static final String SQL_UPDATE_PEOPLE = "UPDATE people SET visible=FALSE WHERE id NOT IN ('0','1','2','3')";
	private static final String SQL_UPDATE_PASS1 = "UPDATE people SET apppassword= ? WHERE id='0'";
	private static final String SQL_UPDATE_PASS2 = "UPDATE people SET apppassword= ? WHERE id='1'";
	private static final String SQL_UPDATE_PEOPLE_NULL = "UPDATE people SET apppassword= NULL WHERE id NOT IN ('0','1')";
	private static final String SQL_UPDATE_MANAGER_EMP = "UPDATE roles SET permissions= ? WHERE id= ?";

	private static final String SQL_UPDATE_ROLE_PERMS = "UPDATE roles SET permissions= ? WHERE id = ? AND NAME = ? ";

	private JdbcTemplate jdbcTemplate;
	private Environment environment;

	@Autowired
	public PosPropertiesDAOImpl(DataSource dataSource, Environment environment) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
		this.environment = environment;
	}

	@Override
	public void setProperties(String managerRoleXml, String empRoleXml) {
		try {
			// Order matters: users 0 to 3 stay visible, then users 0 and 1 get the configured
			// passwords, and every other user's password is cleared.
			jdbcTemplate.update(SQL_UPDATE_PEOPLE);
			// The two password hashes come from the settings pos.password.user0 and .user1.
			jdbcTemplate.update(SQL_UPDATE_PASS1, environment.getRequiredProperty("pos.password.user0"));
			jdbcTemplate.update(SQL_UPDATE_PASS2, environment.getRequiredProperty("pos.password.user1"));
			jdbcTemplate.update(SQL_UPDATE_PEOPLE_NULL);
			// Role 1 takes the manager XML and role 2 takes the employee XML.
			jdbcTemplate.update(SQL_UPDATE_MANAGER_EMP, new Object[] { managerRoleXml, 1 });
			jdbcTemplate.update(SQL_UPDATE_MANAGER_EMP, new Object[] { empRoleXml, 2 });
		} catch (Exception e) {
			throw new MerchantpulseException("Error Occurec while updating properties", e);
		}
	}

	@Override
	public void setRolePermissions(String xmlFile, String roleName) {
		try {
			// The id is fixed at 2, so only role 2 changes, and only when its NAME equals
			// roleName; a mismatch updates zero rows and raises no error.
			jdbcTemplate.update(SQL_UPDATE_ROLE_PERMS, new Object[] { xmlFile, 2, roleName });
		} catch (Exception e) {
			throw new MerchantpulseException("Error Occurec while updating permissions for role:" + roleName, e);
		}
	}

}
