/*
 * Rebuilds the priceboard table from a list of entries. The table is truncated, then each entry
 * with a subcategory becomes a row. Entries that also have a barcode move the matching product
 * into category 006 under that subcategory. Per-entry failures are logged and skipped, so one bad
 * record does not stop the rest.
 */
package net.norvilia.dao.impl;

import java.util.List;

import javax.sql.DataSource;

import net.norvilia.dao.PriceBoardDAO;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.model.rest.priceboard.StorePriceBoardResponse;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

@Component
public class PriceBoardDAOImpl implements PriceBoardDAO {

	private JdbcTemplate jdbcTemplate;
	private static Logger logger = Logger.getLogger(PriceBoardDAO.class);

	private static final String SQL_INSERT_PRICES = "insert into priceboard (name, description, position) values (?, ?, ?);";

	private static final String UPDATE_PRODUCT_CAT = "Update products set category = '006', sub_category = ? "
			+ " where code = ? AND category not in ('001', '002', '003', '004', '005', '006')"; 

	private static final String GET_TSG_SUBCAT_NAME = "select description from tsg_categories where name = ?";
	
	private static final String SQL_TRUNCATE_PRICES = "truncate table priceboard;";

	@Autowired
	public PriceBoardDAOImpl(DataSource dataSource) {
		jdbcTemplate = new JdbcTemplate(dataSource);
	}

	@Override
	public void updatePriceBoardData(List<StorePriceBoardResponse> priceBoardPrices) {
		if (jdbcTemplate == null) {
			throw new MerchantpulseException("JDBC Template not Initialized for Promotion DAO.");
		}

		try {
			// Truncation runs before any insert and is not undone if inserts fail; an empty list
			// leaves the board empty.
			jdbcTemplate.execute(SQL_TRUNCATE_PRICES);
		} catch (Exception e) {
			throw new MerchantpulseException("Error Occured while truncating price board table.", e);
		}

		priceBoardPrices.forEach(price -> {
			// Entries with a null or empty subcategory are skipped entirely, including their
			// product update.
			if( price.getSubcat() != null && ! price.getSubcat().isEmpty() ) {
				try {
					
					String tsg_subcat = null;
					try {
						// The description is looked up by name; when no row or an error comes
						// back, the entry's own subcat name is used instead.
						tsg_subcat = jdbcTemplate.queryForObject(GET_TSG_SUBCAT_NAME, new Object[] {price.getSubcat()}, String.class);
					} catch (Exception e) {
						e.printStackTrace();
						logger.info(e);
						tsg_subcat = price.getSubcatname();
					}
	
					jdbcTemplate.update(SQL_INSERT_PRICES,
							new Object[] { price.getSubcat(), tsg_subcat, price.getPosition() });
	
				} catch (Exception ex) {
					logger.info("Insert Price failded for store board for record: " + price.toString(), ex);
				}
	
				try {
	
					if (price.getBarcode() != null && !price.getBarcode().trim().isEmpty()) {
						// Only products whose category lies outside 001 to 006 are moved, so
						// products already in those categories keep theirs.
						jdbcTemplate.update(UPDATE_PRODUCT_CAT, new Object[] { price.getSubcat(), price.getBarcode() });
					}
	
				} catch (Exception ex) {
					logger.info("Update category failded for store board for record: " + price.toString(), ex);
				}
			}});

	}

}
