/*
 * Adds a column to the transaction log table by delegating to the schema DAO, and turns any
 * failure into a MerchantpulseException.
 */
package net.norvilia.service;

import net.norvilia.config.RestConfigs;
import net.norvilia.dao.SchemaChagesDAO;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.service.SchemaChangesService;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SchemaChangesServiceImpl implements SchemaChangesService{
	private static Logger logger = Logger.getLogger(SchemaChangesService.class);
	
	private RestConfigs config;

	private SchemaChagesDAO schemaChangesDao;

	@Autowired
	public SchemaChangesServiceImpl(RestConfigs config, SchemaChagesDAO dao) {
		this.config = config;
		this.schemaChangesDao = dao;
	}
	
	@Override
	public void createTransLogTransDateColumn() {
		try {
			this.schemaChangesDao.createTransLogTimestamp();
		} catch (Exception e) {
			// The stack trace goes to standard output before the failure is rethrown with its
			// cause attached.
			e.printStackTrace(System.out);
			throw new MerchantpulseException("Errorc occured while creating new column in translog table", e);
		}
	}

}
