/*
 * Adds a transdate column to mpulse.translog once, using an information schema lookup to decide
 * whether the ALTER is needed. createTransLogTimestamp checks, alters, then checks again to
 * confirm the column now exists.
 */
package net.norvilia.dao.impl;

import javax.sql.DataSource;

import net.norvilia.dao.SchemaChagesDAO;
import net.norvilia.exceptions.MerchantpulseException;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

@Component
public class SchemaChagesDAOImpl implements SchemaChagesDAO {
    private static Logger logger = Logger.getLogger(SchemaChagesDAO.class);
    private static String MPULSE_TRANLOG_TRANS_DATE = "ALTER TABLE `mpulse`.`translog` ADD COLUMN `transdate` DATETIME NULL AFTER `transid`";
    /**
     * COUNT of matching columns, where 1 means transdate is already present.
     */
    private static String CHECK_TRANS_DATE_EXISTS = "SELECT COUNT(*) FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA='mpulse' AND TABLE_NAME='translog' AND column_name='transdate'";

    private JdbcTemplate jdbcTemplate = null;

    @Autowired
    public SchemaChagesDAOImpl(DataSource dataSource) {
	jdbcTemplate = new JdbcTemplate(dataSource);
    }

    private boolean checkIfTransLogTransDateExists() {
	boolean exists = false;
	try {
	    int count = jdbcTemplate.queryForObject(CHECK_TRANS_DATE_EXISTS, Integer.class);
	    if (count > 0) {
		exists = true;
	    }
	} catch (EmptyResultDataAccessException e) {
	    exists = false;
	}

	return exists;
    }

    @Override
    public void createTransLogTimestamp() {
	// Skipping when the column exists keeps repeated calls harmless, since a second ALTER would
	// fail on the duplicate column.
	if (!checkIfTransLogTransDateExists()) {
	    try {
		jdbcTemplate.execute(MPULSE_TRANLOG_TRANS_DATE);
		// Re-reading the schema confirms that the ALTER actually took effect.
		if (!checkIfTransLogTransDateExists()) {
		    throw new MerchantpulseException("Column could not be added for unknow reason.");
		} else {
		    logger.info("Column added successfully.");
		}
	    } catch (Exception e) {
		// The not-added exception thrown above also lands here, so it gets printed and logged,
		// then wrapped again in a second MerchantpulseException.
		e.printStackTrace(System.out);
		logger.info(e);
		throw new MerchantpulseException("Errorc occured while adding column to mpulse.translog table", e);
	    }
	}
    }

}
