/*
 * Builds a till close summary by running five aggregate queries in sequence on one JdbcTemplate.
 * The window runs from after the older date-time up to and including the newer one. The first
 * query creates the CloseCash, and every later RowMapper changes that same object through the
 * captured local; what queryForObject returns is ignored. The lottery step reads the amount set by
 * the customer-count step, so those two queries must stay in this order. None of the aggregates
 * has a GROUP BY, so each query yields exactly one row even for an empty window, and a NULL sum
 * reads back as 0.
 */
package net.norvilia.dao.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDateTime;

import javax.sql.DataSource;

import net.norvilia.dao.CloseCashDAO;
import net.norvilia.model.rest.CloseCash;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Component;

@Component
public class CloseCashDAOImpl implements CloseCashDAO{

	/**
	 * Sums payments other than voucher, cheque, free and debt, and counts the joined receipt ids.
	 * It also returns the database's current date. Parameters are bound newer first, then older.
	 */
	private final String GET_CUS_COUNT = "SELECT SUM(p.total) as total, COUNT(r.id) as cc, curdate() as date FROM payments p "
			+ " JOIN receipts r ON p.receipt = r.id " + " WHERE r.datenew <= ? and r.datenew > ? " + "and p.payment not in ('voucher','cheque','free', 'debt')";
	
	/**
	 * Sums the prices of cash-out lines and of lotto-win lines separately; a sum is NULL when no
	 * such line exists in the window.
	 */
	private final String GET_LOTO_CASH_OUT = "select  sum(case when tl.product in ('ON-cashoutbtn') then price end) cashout, "
			+ "sum(case when tl.product in ('on-lotto-win') then price end) lotto FROM ticketlines tl JOIN receipts r ON r.id=tl.ticket "
			+ " WHERE r.datenew <= ? and r.datenew > ?";
	
	/**
	 * Splits payment totals by type: card and surcharge as eft, cheque as WSAmount, voucher and
	 * debt as OtherAmount, free as StockScan.
	 */
	private final String GET_ALL_PAYMENTS = "SELECT sum(case when p.payment in ('card','surcharge') then total end) eft, "
			+ "sum(case when p.payment in ('cheque') then total end) WSAmount, sum(case when p.payment in ('voucher', 'debt') then total end) OtherAmount, "
			+ "sum(case when p.payment in ('free') then total end) StockScan FROM payments p JOIN receipts r ON p.receipt = r.ID WHERE "
			+ "r.datenew <= ? and r.datenew > ?";
	
	/**
	 * Counts removed lines in the window. The lower bound comes first here, unlike the queries
	 * above.
	 */
	private final String SQL_GET_VOIDS  = "SELECT COUNT(removeddate) as voids  FROM lineremoved  WHERE removeddate > ? AND removeddate <= ?";
	
	/**
	 * Counts drawer openings recorded against the "No Sale" ticket id.
	 */
	private final String SQL_GET_TILL_OPENED =  "SELECT COUNT(opendate) as tillOpened FROM draweropened  WHERE opendate > ? AND opendate <= ? AND ticketid=\"No Sale\"";
	
	private JdbcTemplate jdbcTemplate;

	@Autowired
	public CloseCashDAOImpl(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	@Override
	public CloseCash getCashAmounts(LocalDateTime newDate, LocalDateTime oldDate) {
		
		CloseCash closeCash=jdbcTemplate.queryForObject(GET_ALL_PAYMENTS, new Object[] { newDate, oldDate },
				new RowMapper<CloseCash>() {
					@Override
					public CloseCash mapRow(ResultSet rs, int rowNumber) throws SQLException {
						CloseCash closeCash = new CloseCash();
						
						closeCash.setEftposAmount(rs.getDouble("eft"));
						closeCash.setWsamount(rs.getDouble("WSAmount"));
						closeCash.setOsamount(rs.getDouble("OtherAmount"));
						closeCash.setSsamount(rs.getDouble("StockScan"));
							return closeCash;
					}
				});
		
		 // The return value is ignored; this mapper writes the amount, customer count and date
		 // into the object built by the first query.
		 jdbcTemplate.queryForObject(GET_CUS_COUNT, new Object[] { newDate, oldDate },
				 new RowMapper<CloseCash>() {
					@Override
					public CloseCash mapRow(ResultSet rs, int rowNumber) throws SQLException {
						
						closeCash.setAmount(rs.getDouble("total"));
						closeCash.setCustomerCount(rs.getLong("cc"));
						closeCash.setDate(rs.getDate("date").toLocalDate());
							return closeCash;
					}
				});
		 
		 	jdbcTemplate.queryForObject(GET_LOTO_CASH_OUT,  new Object[] { newDate, oldDate },
		 			 new RowMapper<CloseCash>() {
							@Override
							public CloseCash mapRow(ResultSet rs, int rowNumber) throws SQLException {
								double cashout = rs.getDouble("cashout");
								double lotto = rs.getDouble("lotto");
								// Cash-outs are subtracted and lotto wins added, so an amount of
								// 1000 with cashout 50 and lotto 20 becomes 970.
								double total= closeCash.getAmount();
								total-=cashout;
								total+=lotto;
								closeCash.setAmount(total);
									return closeCash;
							}
						});
		
			// The arguments are passed older then newer, to match the lower-bound-first
			// placeholders of SQL_GET_VOIDS.
			jdbcTemplate.queryForObject(SQL_GET_VOIDS,  new Object[] { oldDate,newDate},
		 			 new RowMapper<CloseCash>() {
						@Override
						public CloseCash mapRow(ResultSet rs, int rowNumber) throws SQLException {
							// Any failure while reading the count falls back to zero voids instead
							// of failing the whole summary.
							try {
								long voids = rs.getLong("voids");
								closeCash.setVoids(voids);
							}catch(Exception e) {
								closeCash.setVoids(0l);
							}
								return closeCash;
						}
					});
			
		
		
			jdbcTemplate.queryForObject(SQL_GET_TILL_OPENED,  new Object[] { oldDate,newDate},
		 			 new RowMapper<CloseCash>() {
						@Override
						public CloseCash mapRow(ResultSet rs, int rowNumber) throws SQLException {
							// As with voids, a failed read sets tillOpened to zero.
							try {
							 long tillOpened = rs.getLong("tillOpened");
							 closeCash.setTillOpened(tillOpened);
							}catch(Exception e) {
								closeCash.setTillOpened(0l);
							}
								return closeCash;
						}
					});
			
					 
			
		 
		return closeCash;
	}
	
	
}
