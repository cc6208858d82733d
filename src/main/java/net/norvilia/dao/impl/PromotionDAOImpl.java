/*
 * Persists promotion headers, reads promotion headers and types, and enforces weekly carton caps
 * by expiring capped promotions. Each public method first checks that the JdbcTemplate built in
 * the constructor exists, then runs the fixed SQL held in the static strings. saveCapping chains
 * several queries per store cap: minimum sticks, product codes, then sales since Monday, before it
 * may run the expiry update. Failures are wrapped in MerchantpulseException in most methods, but
 * saveCapping lets JDBC exceptions from inside its lambda propagate unwrapped.
 */
package net.norvilia.dao.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import net.norvilia.dao.PromotionDAO;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.model.rest.Promotion;
import net.norvilia.model.rest.StoreCapping;
import net.norvilia.model.rest.promotions.TsgPromotionHeader;
import net.norvilia.model.rest.promotions.TsgPromotionType;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Component;

@Component
public class PromotionDAOImpl implements PromotionDAO {
	/**
	 * Logs under the PromotionDAO interface category rather than this class.
	 */
	private static Logger logger = Logger.getLogger(PromotionDAO.class);

	private final static String SQL_PROMO_TYPES = "Select id, description from promo_type";
	/**
	 * Formatting each date to day/month/year text and parsing it back yields a pure DATE with no
	 * time part; a NULL date stays NULL.
	 */
	private final static String SQL_PROMO_HEADERS = "Select id, name, STR_TO_DATE(DATE_FORMAT(startdate, \"%d/%m/%Y\"), \"%d/%m/%Y\") as startdate , STR_TO_DATE(DATE_FORMAT(enddate, \"%d/%m/%Y\"), \"%d/%m/%Y\") as enddate , starthour, endhour, articlecategory, type, amount, ctnamount, remote, markedexpired from promo_header";
	/**
	 * On a duplicate key only the listed columns are overwritten, so an existing row keeps its
	 * name, starthour and endhour.
	 */
	private final static String SQL_INSERT_PROMOTIONS = "INSERT INTO promo_header(id,name,startdate,enddate,starthour,endhour,articlecategory,type,amount,ctnamount,remote,barcode,markedexpired) values (?,?,?,?,?,?,?,?,?,?,?,?,?) ON DUPLICATE KEY UPDATE  AMOUNT = VALUES(AMOUNT), CTNAMOUNT = VALUES(CTNAMOUNT), STARTDATE=VALUES(STARTDATE), ENDDATE=VALUES(ENDDATE), CTNAMOUNT=VALUES(CTNAMOUNT), TYPE=VALUES(TYPE),ARTICLECATEGORY=VALUES(ARTICLECATEGORY),REMOTE=VALUES(REMOTE),BARCODE=VALUES(BARCODE),MARKEDEXPIRED=VALUES(MARKEDEXPIRED);";
	
	/**
	 * Candidate products for a subcategory come only from categories 001 and 006.
	 */
	private final static String SQL_SUBCAT_PRODUCTS = "SELECT code FROM products WHERE sub_category= ? AND category IN ('001','006')";
	/**
	 * IFNULL makes this return 0 rather than NULL when no non-001 product exists, which
	 * saveCapping treats as "skip".
	 */
	private final static String SQL_MIN_STICKS = "SELECT IFNULL(MIN(sticks), 0.0) FROM products WHERE sub_category= ? AND category <> ('001')";

	/**
	 * Counts sticks sold between two dates for a product code, or for the child product whose
	 * reference matches the sub_product of the category 001 product with that code.
	 */
	private final static String SQL_SALES = "SELECT IFNULL(SUM(tl.units*sticks), 0.0) as sticks FROM receipts r " + 
										  " JOIN ticketlines tl ON r.id=tl.ticket " + 
										  " JOIN products p ON p.id=tl.product " + 
										  " WHERE date(datenew) >= ? AND date(datenew) <= ? AND (p.code= ? "  + 
										  " OR p.code = (SELECT p.code AS child FROM products p " + 
										  " JOIN products pp ON p.reference=pp.sub_product AND pp.category='001' AND pp.code= ?))";
	
	// this query set the flag markedexpired=1 for cap promotion records
	private final static String SQL_UPDATE_PROMO_HEADER_CAP = "UPDATE promo_header SET  markedexpired='1' "
			+ "WHERE articlecategory= ? AND TYPE=1  AND remote='received' AND markedexpired=0 AND qtymax IS NULL "
			+ "AND DATE(startdate)<=CURDATE() AND DATE(enddate)>= CURDATE()";

	/**
	 * Stays null only if construction fails; every method guards against that before querying.
	 */
	private JdbcTemplate jdbcTemplate = null;

	@Autowired
	public PromotionDAOImpl(DataSource dataSource) {
		jdbcTemplate = new JdbcTemplate(dataSource);
	}

    @Override
    public void savePromotions(Promotion p) throws MerchantpulseException {
	if (jdbcTemplate == null)
	    throw new MerchantpulseException("JDBC Template not Initialized for Promotion DAO.");
	try {
	    // any type other than 6 is stored as type 2
	    Integer promotypeId = p.getPromotypeid() != null && p.getPromotypeid() == 6 ? p.getPromotypeid() : 2;
	    // type 6 promotions that are not marked expired are stored without a remote value
	    String remote = p.getRemote();
	    if (p.getPromotypeid() != null && p.getPromotypeid() == 6) {
		// Only a type 6 promotion with markedexpired exactly 0 loses its remote value; expired
		// ones keep it.
		if (p.getMarkedexpired() == 0) {
		    remote = null;
		}
	    }
	    // Start and end hours are always stored as 0 and 24, so the promotion covers whole days. A
	    // non-empty barcode stores a null articlecategory, otherwise the subcategory is used.
	    jdbcTemplate.update(SQL_INSERT_PROMOTIONS, new Object[] { p.getPromoid(), p.getPromoname(), p.getStartdate(), p.getEnddate(), 0, 24,
		    (p.getBarcode() != null && p.getBarcode().length() > 0 ? null : p.getSubcat()), promotypeId, p.getAmount(),
		    p.getCtnamount(), remote, p.getBarcode(), p.getMarkedexpired() });
	} catch (Exception e) {
	    // Any failure, including a null-unboxing error from the getters, surfaces as a
	    // MerchantpulseException with the cause attached.
	    throw new MerchantpulseException("Error Occured while Saving the promotions.", e);
	}
    }
    
	@Override
	public void saveCapping(List<StoreCapping> storeCapList) throws MerchantpulseException {

		// A null list is rejected, while an empty list simply does nothing.
		if (storeCapList == null)
			throw new MerchantpulseException("Store Capping Object is not set.");

		if (jdbcTemplate == null)
			throw new MerchantpulseException("JDBC Template not Initialized for Promotion DAO.");


		// Monday of the current week, so on a Sunday this is six days back and sales cover Monday
		// to today inclusive.
		LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
		LocalDate currentDate = LocalDate.now();
		storeCapList.stream().forEach(storeCap -> {
			if (storeCap.getIsactive() == 1) { // is activated at the store level, if disable then there shouldn't be any promotional impact
				double minSticks = jdbcTemplate.queryForObject(SQL_MIN_STICKS, new Object[] { storeCap.getSubcat() }, Double.class);
				// Zero means no qualifying product, and skipping here also avoids dividing by zero
				// below.
				if (minSticks == 0) {
					logger.debug("Minimum Sticks are 0 for SubCat  " + storeCap.getSubcat());
				} else {
					// Summed per store cap in a local, so concurrent calls do not mix their totals.
					double sticks = 0;
					// Each code returned here gets its own sales query, so the database work grows
					// with the subcategory size.
					List<String> productCodes = jdbcTemplate.query(SQL_SUBCAT_PRODUCTS, new Object[] {storeCap.getSubcat() }, new RowMapper<String>() {
						public String mapRow(ResultSet rs, int rowNumber) throws SQLException {
							return rs.getString("code");
						}
					});
					for (String code : productCodes) {
							double codeSticks = jdbcTemplate.queryForObject(SQL_SALES, new Object[] { monday, currentDate,code, code }, Double.class);
							sticks += codeSticks;
						}

					// Converts sticks to cartons using the smallest pack. For example, 400 sticks
					// with minSticks 200 gives 2 cartons, and a capping of 2 triggers the update.
					double totalCartons = sticks / minSticks;
					if (totalCartons >= storeCap.getCapping()) {
						// Marks as expired only received type 1 promotions for this subcategory
						// that are unexpired, have no qtymax and are active today.
						jdbcTemplate.update(SQL_UPDATE_PROMO_HEADER_CAP, new Object[] { storeCap.getSubcat()});
					}	
				}
			}
		});

	}

	@Override
	public List<TsgPromotionHeader> getTsgPromotions(String storeId) {
		if (jdbcTemplate == null)
			throw new MerchantpulseException("JDBC Template not Initialized for Promotion DAO.");

		List<TsgPromotionHeader> promos = new ArrayList<>();
		try {
			// Every row of promo_header is returned. storeId is not used in the query and is only
			// copied onto each header.
			promos = jdbcTemplate.query(SQL_PROMO_HEADERS, new RowMapper<TsgPromotionHeader>() {
				@Override
				public TsgPromotionHeader mapRow(ResultSet rs, int rowNumber) throws SQLException {
					TsgPromotionHeader p = new TsgPromotionHeader();
					p.setPromoid(rs.getString("id"));
					p.setPromoname(rs.getString("name"));
					p.setStoreid(storeId);
					// Null dates are left unset on the header instead of being converted.
					if (rs.getDate("startdate") != null)
						p.setStartdate(rs.getDate("startdate").toLocalDate());
					if (rs.getDate("enddate") != null)
						p.setEnddate(rs.getDate("enddate").toLocalDate());
					// getLong and getDouble return 0 for SQL NULL, so missing hours, amounts or
					// flags become 0.
					p.setStarthour(rs.getLong("starthour"));
					p.setEndhour(rs.getLong("endhour"));
					p.setSubcat(rs.getString("articlecategory"));
					p.setPromotiontype(rs.getLong("type"));
					p.setPacketamount(rs.getDouble("amount"));
					p.setCtnamount(rs.getDouble("ctnamount"));
					p.setRemote(rs.getString("remote"));
					p.setMarkexpired(rs.getLong("markedexpired"));
					return p;
				}
			});

			return promos;

		} catch (Exception e) {
			throw new MerchantpulseException("Error Occured while getting the promotion headers.", e);
		}
	}

	@Override
	public List<TsgPromotionType> getTsgPromotionTypes() {
		if (jdbcTemplate == null)
			throw new MerchantpulseException("JDBC Template not Initialized for Promotion DAO.");

		List<TsgPromotionType> promoTypes = new ArrayList<>();
		try {
			// Maps each promo_type row to an id and description pair, and returns an empty list
			// when the table is empty.
			promoTypes = jdbcTemplate.query(SQL_PROMO_TYPES, new RowMapper<TsgPromotionType>() {
				@Override
				public TsgPromotionType mapRow(ResultSet rs, int rowNumber) throws SQLException {
					TsgPromotionType ptype = new TsgPromotionType();
					ptype.setPromotiontypeid(rs.getLong("id"));
					ptype.setPromotiontypename(rs.getString("description"));
					return ptype;
				}
			});

			return promoTypes;

		} catch (Exception e) {
			throw new MerchantpulseException("Error Occured while getting the promotion types.", e);
		}
	}
}
