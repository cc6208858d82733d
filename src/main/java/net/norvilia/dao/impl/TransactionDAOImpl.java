/*
 * Reads sales not yet recorded in mpulse.translog and records them there once they have been sent.
 * getTransactions builds one Transaction per receipt, with its summed payments and its ticket
 * lines, which a second query loads per receipt inside the row mapper. saveTransLog then
 * batch-inserts each response's transaction id with the timestamp of the matching Transaction.
 * Mapping errors are mailed with the store name instead of being thrown.
 */
package net.norvilia.dao.impl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import net.norvilia.Mailer;
import net.norvilia.config.StoreInformation;
import net.norvilia.dao.TransactionDAO;
import net.norvilia.model.rest.Transaction;
import net.norvilia.model.rest.TransactionResponse;
import net.norvilia.model.rest.Transline;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Component;

@Component
public class TransactionDAOImpl implements TransactionDAO {

	private JdbcTemplate jdbcTemplate;

	/**
	 * Grouping by receipt sums all payment rows into one total, while ptype comes from one of that
	 * receipt's payment rows.
	 */
	private static final String GET_ALL_TRANSACTIONS = " SELECT r.id AS receiptid, t.ticketid AS ticketid, r.datenew AS newtstamp,p.payment AS ptype,SUM(p.total) AS total "
			+ "FROM receipts r   " + "JOIN payments p ON p.receipt=r.ID  " + "JOIN tickets t ON t.id=r.id "
			+ " WHERE r.id NOT IN (SELECT transid FROM mpulse.translog) " + " GROUP BY r.id";

	/**
	 * Price includes tax: a line price of 10 at rate 0.2 gives 10*0.2+10 = 12.
	 */
	private static final String GET_ALL_TRANSLINE = " SELECT tl.ticket as receiptid ,p.reference,units,(tl.price*t.rate)+(tl.price) AS price "
			+ "FROM ticketlines tl  " + "JOIN products p ON p.id=tl.product  " + "JOIN taxes t ON t.id=tl.taxid "
			+ " WHERE tl.ticket = ? ";

	/**
	 * insert ignore lets the database skip rows it would reject, such as duplicate keys, instead
	 * of failing the batch.
	 */
	private static final String INSERT_MPULSE_TRANSLOG = "insert ignore into mpulse.translog(transid, transdate) values(?,?)";

	private StoreInformation storeInfo;

	@Autowired
	public TransactionDAOImpl(DataSource dataSource, StoreInformation storeInfo) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
		this.storeInfo = storeInfo;
	}

	@Override
	public List<Transaction> getTransactions() {

		return this.jdbcTemplate.query(GET_ALL_TRANSACTIONS, new RowMapper<Transaction>() {
			@Override
			public Transaction mapRow(ResultSet rs, int rowNumber) throws SQLException {
				try {
					Transaction tr = new Transaction();
					tr.setTicketid(rs.getString("ticketid"));
					tr.setTimestamp(rs.getTimestamp("newtstamp").toLocalDateTime());
					tr.setTotal(rs.getDouble("total"));
					tr.setTransTypeId(getTrasType(rs.getString("ptype")));
					tr.setTransid(rs.getString("receiptid"));

					try {
						List<Transline> t = jdbcTemplate.query(GET_ALL_TRANSLINE, new Object[] { tr.getTransid() },
								new RowMapper<Transline>() {

									@Override
									public Transline mapRow(ResultSet rs, int rowNum) throws SQLException {

										try {
											Transline tl = new Transline();
											tl.setPrice(rs.getDouble("price"));
											tl.setProductid(rs.getString("reference"));
											tl.setQty(rs.getDouble("units"));

											return tl;
										} catch (Exception e) {
											e.printStackTrace();

											// Send an email
											Mailer mailer = new Mailer();
											mailer.logMail(
													"Problem occured whle fetching transaction line for store  "
															+ storeInfo.getStoreName(),
													e);
										}

										return null;
									}

								});

						tr.setTranslines(t);
					} catch (Exception e) {
						e.printStackTrace();

						// Send an email
						Mailer mailer = new Mailer();
						mailer.logMail("Problem occured while fetching transaction lines for store "
								+ storeInfo.getStoreName() + " . Trasaction Id is: " + tr.getTransid(), e);
					}

					return tr;
				} catch (Exception e) {
					e.printStackTrace();

					// Send an email
					Mailer mailer = new Mailer();
					mailer.logMail("Problem while fetching Transaction for store id:" + storeInfo.getStoreName(), e);
				}

				return null;

			}

			// Matches the payment name without regard to case: cheque gives "2", voucher or debt
			// gives "4", free gives "3", and anything else gives "1". A null type throws
			// NullPointerException, which the catch in mapRow turns into a null row.
			private String getTrasType(String type) {
				if (type.equalsIgnoreCase("cheque"))
					return "2";
				if (type.equalsIgnoreCase("voucher") || type.equalsIgnoreCase("debt"))
					return "4";
				if (type.equalsIgnoreCase("free"))
					return "3";
				return "1";
			}

		});
	}

	@Override
	public void saveTransLog(TransactionResponse[] response, List<Transaction> transactions) {

		// Collectors.toMap throws IllegalStateException if two transactions share a transid, and
		// NullPointerException if a timestamp is null.
		Map<String, LocalDateTime> transByReceiptId = transactions.stream()
				.collect(Collectors.toMap(Transaction::getTransid, item -> item.getTimestamp()));

		jdbcTemplate.batchUpdate(INSERT_MPULSE_TRANSLOG, new BatchPreparedStatementSetter() {

			public void setValues(PreparedStatement ps, int i) throws SQLException {
				ps.setString(1, response[i].getTransid());

				// A response id that matches none of the given transactions is logged with a null
				// date.
				if (transByReceiptId.containsKey(response[i].getTransid())) {
					LocalDateTime transDate = transByReceiptId.get(response[i].getTransid());
					ps.setTimestamp(2, Timestamp.valueOf(transDate));
				} else {
					ps.setTimestamp(2, null);
				}
			}

			public int getBatchSize() {
				return response.length;
			}
		});
	}

}
