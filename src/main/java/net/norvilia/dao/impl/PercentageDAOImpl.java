/*
 * Saves the margin settings in one transaction started from the injected manager. Four category
 * default margins are written, and product sell prices in those categories are recomputed from
 * them. Sixteen category-and-supplier margins are then updated or inserted. When a TOUTER category
 * of type TSG_TBCO exists, it receives the same four supplier margins as category 006. Any failure
 * rolls everything back and rethrows, except a failed TOUTER lookup, which only skips that step.
 */
package net.norvilia.dao.impl;

import javax.sql.DataSource;

import net.norvilia.dao.PercentageDAO;
import net.norvilia.model.rest.PercentageResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.stereotype.Component;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

@Component
public class PercentageDAOImpl implements PercentageDAO {
	
	/**
	 * Built from the injected DataSource; its statements join the manager's transaction only when
	 * the manager is bound to that same DataSource.
	 */
	private JdbcTemplate jdbcTemplate;

	private static final String SQL_UPDATE_CAT1 = "update categories set defaultmargin=? where id= ?";
	/**
	 * Recomputes pricesell for every product in the four categories from pricebuy and the
	 * category's current defaultmargin; for example, pricebuy 10 with margin 20 gives (10 × 0.20 +
	 * 10) / 1.1 = 12 / 1.1 ≈ 10.91.
	 */
	private static final String SQL_UPDATE_CAT2 = " UPDATE products p  "
			+ "JOIN categories c ON c.id=p.category  SET p.pricesell=((p.pricebuy*(c.defaultmargin/100))+p.pricebuy)/1.1  "
			+ "WHERE p.category IN ('001','002','006', '004') ";

	/**
	 * Takes at most one id; queryForObject throws when no row matches, which savePercentages
	 * treats as having no TOUTER category.
	 */
	private static final String SQL_TOUTER_CAT = "select id from categories c where c.CATTYPE = 'TSG_TBCO' and c.NAME = 'TOUTER' limit 1";
	
	/**
	 * The update and insert form an upsert keyed by category and supplier; the insert takes the
	 * margin last, so its argument order differs from the update's.
	 */
	private static final String SQL_UPDATE_MARGIN = "update suppliermargin set margin=? where cat_id= ? and sup_id = ?";
	private static final String SQL_INSERT_MARGIN = "insert into suppliermargin(CAT_ID,SUP_ID,MARGIN) values(?,?,?)";

	private DataSourceTransactionManager manager;

	@Autowired
	public PercentageDAOImpl(DataSource dataSource, DataSourceTransactionManager manager) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
		this.manager = manager;
	}

	@Override
	public void savePercentages(PercentageResponse pr) {
		// The default definition uses propagation REQUIRED, so a transaction already bound to the
		// thread is joined rather than a new one started.
		TransactionDefinition txDef = new DefaultTransactionDefinition();
		TransactionStatus txStatus = manager.getTransaction(txDef);
		try {
			// The category margins (cartons 001, packets 002, tobacco 006, cigars 004) set the
			// sell prices of those categories.
			jdbcTemplate.update(SQL_UPDATE_CAT1, new Object[] { pr.getCtnperc(), "001" });
			jdbcTemplate.update(SQL_UPDATE_CAT1, new Object[] { pr.getPktperc(), "002" });
			jdbcTemplate.update(SQL_UPDATE_CAT1, new Object[] { pr.getTobacperc(), "006" });
			jdbcTemplate.update(SQL_UPDATE_CAT1, new Object[] { pr.getCigarperc(), "004" });
			// Must run after the four margin updates above, because the join reads defaultmargin
			// inside the same transaction and so prices follow the new margins.
			jdbcTemplate.update(SQL_UPDATE_CAT2);
			// Each margin is updated first and inserted when no row exists yet
			int result  = jdbcTemplate.update(SQL_UPDATE_MARGIN, new Object[] { pr.getBataCgctnMargin(), "001", 4 });
			if(result == 0) {
				jdbcTemplate.update(SQL_INSERT_MARGIN, new Object[] { "001", 4, pr.getBataCgctnMargin() });
			}
			result = jdbcTemplate.update(SQL_UPDATE_MARGIN, new Object[] { pr.getPmlCgctnMargin(), "001", 1 });
			if(result == 0) {
				jdbcTemplate.update(SQL_INSERT_MARGIN, new Object[] { "001", 1, pr.getPmlCgctnMargin() });
			}
			result = jdbcTemplate.update(SQL_UPDATE_MARGIN, new Object[] { pr.getItaCgctnMargin(), "001", 2 });
			if(result == 0) {
				jdbcTemplate.update(SQL_INSERT_MARGIN, new Object[] { "001", 2, pr.getItaCgctnMargin() });
			}
			result = jdbcTemplate.update(SQL_UPDATE_MARGIN, new Object[] { pr.getRichCgctnMargin(), "001", 9 });
			if(result == 0) {
				jdbcTemplate.update(SQL_INSERT_MARGIN, new Object[] { "001", 9, pr.getRichCgctnMargin() });
			}
			result = jdbcTemplate.update(SQL_UPDATE_MARGIN, new Object[] { pr.getBataPktMargin(), "002", 4 });
			if(result == 0) {
				jdbcTemplate.update(SQL_INSERT_MARGIN, new Object[] { "002", 4, pr.getBataPktMargin() });
			}
			result = jdbcTemplate.update(SQL_UPDATE_MARGIN, new Object[] { pr.getPmlPktMargin(), "002", 1 });
			if(result == 0) {
				jdbcTemplate.update(SQL_INSERT_MARGIN, new Object[] { "002", 1, pr.getPmlPktMargin() });
			}
			result = jdbcTemplate.update(SQL_UPDATE_MARGIN, new Object[] { pr.getItaPktMargin(), "002", 2 });
			if(result == 0) {
				jdbcTemplate.update(SQL_INSERT_MARGIN, new Object[] { "002", 2, pr.getItaPktMargin() });
			}
			result = jdbcTemplate.update(SQL_UPDATE_MARGIN, new Object[] { pr.getRichPktMargin(), "002", 9 });
			if(result == 0) {
				jdbcTemplate.update(SQL_INSERT_MARGIN, new Object[] { "002", 9, pr.getRichPktMargin() });
			}
			result = jdbcTemplate.update(SQL_UPDATE_MARGIN, new Object[] { pr.getBataTobMargin(), "006", 4 });
			if(result == 0) {
				jdbcTemplate.update(SQL_INSERT_MARGIN, new Object[] { "006", 4, pr.getBataTobMargin() });
			}
			result = jdbcTemplate.update(SQL_UPDATE_MARGIN, new Object[] { pr.getPmlTobMargin(), "006", 1 });
			if(result == 0) {
				jdbcTemplate.update(SQL_INSERT_MARGIN, new Object[] { "006", 1, pr.getPmlTobMargin() });
			}
			result = jdbcTemplate.update(SQL_UPDATE_MARGIN, new Object[] { pr.getItaTobMargin(), "006", 2 });
			if(result == 0) {
				jdbcTemplate.update(SQL_INSERT_MARGIN, new Object[] { "006", 2, pr.getItaTobMargin() });
			}
			result = jdbcTemplate.update(SQL_UPDATE_MARGIN, new Object[] { pr.getRichTobMargin(), "006", 9 });
			if(result == 0) {
				jdbcTemplate.update(SQL_INSERT_MARGIN, new Object[] { "006", 9, pr.getRichTobMargin() });
			}
			result = jdbcTemplate.update(SQL_UPDATE_MARGIN, new Object[] { pr.getBataCigarMargin(), "004", 4 });
			if(result == 0) {
				jdbcTemplate.update(SQL_INSERT_MARGIN, new Object[] { "004", 4, pr.getBataCigarMargin() });
			}
			result = jdbcTemplate.update(SQL_UPDATE_MARGIN, new Object[] { pr.getPmlCigarMargin(), "004", 1 });
			if(result == 0) {
				jdbcTemplate.update(SQL_INSERT_MARGIN, new Object[] { "004", 1, pr.getPmlCigarMargin() });
			}
			result = jdbcTemplate.update(SQL_UPDATE_MARGIN, new Object[] { pr.getItaCigarMargin(), "004", 2 });
			if(result == 0) {
				jdbcTemplate.update(SQL_INSERT_MARGIN, new Object[] { "004", 2, pr.getItaCigarMargin() });
			}
			result = jdbcTemplate.update(SQL_UPDATE_MARGIN, new Object[] { pr.getRichCigarMargin(), "004", 9 });
			if(result == 0) {
				jdbcTemplate.update(SQL_INSERT_MARGIN, new Object[] { "004", 9, pr.getRichCigarMargin() });
			}
			// The TOUTER category, when present, gets the tobacco margins
			String touter_cat = null;
			// Caught here so that a missing TOUTER row, or any lookup error, only prints the trace
			// and lets the rest of the save commit.
			try {
				touter_cat = jdbcTemplate.queryForObject(SQL_TOUTER_CAT,
						  String.class);
			} catch (Exception e) {
				e.printStackTrace();
				touter_cat = null;
			}
			
			// An empty id is treated like a missing one.
			if( touter_cat != null && touter_cat.length() > 0) {
				// Reuses the request's tobacco (006) margins rather than separate values.
				result = jdbcTemplate.update(SQL_UPDATE_MARGIN, new Object[] { pr.getBataTobMargin(), touter_cat, 4 });
				if(result == 0) {
					jdbcTemplate.update(SQL_INSERT_MARGIN, new Object[] { touter_cat, 4, pr.getBataTobMargin() });
				}
				result = jdbcTemplate.update(SQL_UPDATE_MARGIN, new Object[] { pr.getPmlTobMargin(), touter_cat, 1 });
				if(result == 0) {
					jdbcTemplate.update(SQL_INSERT_MARGIN, new Object[] { touter_cat, 1, pr.getPmlTobMargin() });
				}
				result = jdbcTemplate.update(SQL_UPDATE_MARGIN, new Object[] { pr.getItaTobMargin(), touter_cat, 2 });
				if(result == 0) {
					jdbcTemplate.update(SQL_INSERT_MARGIN, new Object[] { touter_cat, 2, pr.getItaTobMargin() });
				}
				result = jdbcTemplate.update(SQL_UPDATE_MARGIN, new Object[] { pr.getRichTobMargin(), touter_cat, 9 });
				if(result == 0) {
					jdbcTemplate.update(SQL_INSERT_MARGIN, new Object[] { touter_cat, 9, pr.getRichTobMargin() });
				}
			}
			
			// Reached only when no statement above threw.
			manager.commit(txStatus);
		} catch (Exception e) {
			// The rollback undoes the category, price and margin writes together, and the caught
			// exception is rethrown unchanged.
			manager.rollback(txStatus);
			throw e;
		}
	}
}
