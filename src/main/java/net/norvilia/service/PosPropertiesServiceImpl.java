/*
 * Loads POS permission XML files bundled on the classpath and stores their text through the DAO.
 * updatePosProperties reads the manager and employee files and saves them together.
 * updateRolePermission reads the employee permission file and applies it to one fixed role. Each
 * method reads its files fully before touching the DAO, so a read failure never calls the DAO.
 * Every failure is logged and thrown as MerchantpulseException.
 */
package net.norvilia.service;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import net.norvilia.dao.PosPropertiesDAO;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.service.PosPropertiesService;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PosPropertiesServiceImpl implements PosPropertiesService {

	private PosPropertiesDAO dao;
	private static Logger logger = Logger.getLogger(PosPropertiesService.class);

	@Autowired
	public PosPropertiesServiceImpl(PosPropertiesDAO dao) {
		this.dao = dao;
	}

	@Override
	public void updatePosProperties() {
		String managerXml = null;
		String empXml = null;

		try {
			BufferedReader b = new BufferedReader(
					new InputStreamReader(PosPropertiesServiceImpl.class.getResourceAsStream("/manager.xml")));
			String line = b.readLine();
			StringBuilder sb = new StringBuilder();
			while (line != null) {
				// readLine drops line endings, so each line is appended with a newline; a file
				// with lines a and b becomes a, newline, b, newline, whatever its original line
				// endings were.
				sb.append(line).append("\n");
				line = b.readLine();
			}
			managerXml = sb.toString();
			b.close();

			b = new BufferedReader(
					new InputStreamReader(PosPropertiesServiceImpl.class.getResourceAsStream("/emp.xml")));
			line = b.readLine();
			sb = new StringBuilder();
			while (line != null) {
				sb.append(line).append("\n");
				line = b.readLine();
			}
			empXml = sb.toString();
			b.close();
		} catch (Exception e) {
			logger.debug("Cannot read the permissions xml files. Please contact administrator", e);
			throw new MerchantpulseException("Cannot read the permissions xml files. Please contact administrator", e);
		}

		// An empty file reads as an empty string and fails this check, but a file holding one
		// blank line reads as a single newline of length 1 and passes. Both files must pass before
		// either is saved.
		if (managerXml != null && empXml != null && managerXml.length() > 0 && empXml.length() > 0) {
			try {
				dao.setProperties(managerXml, empXml);
				logger.debug("Set Pos Properties finished successfully.");
			} catch (Exception e) {
				logger.debug("Porblem occured while updating the pos properties. Please contact administrator", e);
				throw new MerchantpulseException(
						"Porblem occured while updating the pos properties. Please contact administrator", e);
			}
		} else {
			logger.debug("Cannot read the permissions xml files. Please contact administrator");
			throw new MerchantpulseException("Cannot read the permissions xml files. Please contact administrator");
		}
	}

	/**
	 * Loads permissionEmp.xml and applies it to the role named "Employee role". Errors are logged
	 * and thrown, in the same way as updatePosProperties.
	 */
	@Override
	public void updateRolePermission() {
		String empPermsXml = null;

		try {
			// The same null-stream behaviour as in updatePosProperties applies if
			// permissionEmp.xml is absent.
			BufferedReader b = new BufferedReader(
					new InputStreamReader(PosPropertiesServiceImpl.class.getResourceAsStream("/permissionEmp.xml")));
			String line = b.readLine();
			StringBuilder sb = new StringBuilder();
			while (line != null) {
				sb.append(line).append("\n");
				line = b.readLine();
			}
			empPermsXml = sb.toString();
			b.close();
		} catch (Exception e) {
			logger.debug("Cannot read the permissions xml files. Please contact administrator", e);
			throw new MerchantpulseException("Cannot read the permissions xml files. Please contact administrator", e);
		}

		// Same rule as in updatePosProperties: only a completely empty file is rejected.
		if (empPermsXml != null && empPermsXml.length() > 0) {
			try {
				dao.setRolePermissions(empPermsXml, "Employee role");
				logger.debug("Set Role Permissions finished successfully.");
			} catch (Exception e) {
				logger.debug("Porblem occured while updating the roles permission. Please contact administrator", e);
				throw new MerchantpulseException(
						"Porblem occured while updating the roles permission. Please contact administrator", e);
			}
		} else {
			logger.debug("Cannot read the permissions xml files. Please contact administrator");
			throw new MerchantpulseException("Cannot read the permissions xml files. Please contact administrator");
		}
	}

}
