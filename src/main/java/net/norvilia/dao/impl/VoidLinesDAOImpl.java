/*
 * Loads removed sale lines logged after a given time and maps each row to a VoidLine with product
 * name, removal time and whole units. Rows that fail to map are reported by mail and come back as
 * null entries in the list.
 */
package net.norvilia.dao.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.List;

import javax.sql.DataSource;

import net.norvilia.Mailer;
import net.norvilia.config.StoreInformation;
import net.norvilia.dao.VoidLinesDAO;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.model.rest.VoidLine;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Component;

@Component
public class VoidLinesDAOImpl implements VoidLinesDAO {
	private JdbcTemplate jdbcTemplate;

	private StoreInformation storeInfo;

	/**
	 * The comparison is strict, so a line removed exactly at the given time is not returned.
	 */
	private final String GET_LINES = "select * from lineremoved where removeddate > ?";

	@Autowired
	public VoidLinesDAOImpl(DataSource dataSource, StoreInformation storeInfo) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
		this.storeInfo = storeInfo;
	}

	@Override
	public List<VoidLine> getVoidLines(LocalDateTime time) {
		return jdbcTemplate.query(GET_LINES, new Object[] { time }, new RowMapper<VoidLine>() {
			@Override
			public VoidLine mapRow(ResultSet rs, int rowNumber) throws SQLException {

				try {
					VoidLine v = new VoidLine();

					v.setProductName(rs.getString("PRODUCTNAME"));

					Timestamp t = rs.getTimestamp("REMOVEDDATE");

					if (t == null) {
						// This lands in the catch below, which mails the product and store name
						// and makes this row null.
						throw new MerchantpulseException("Remove Date Time is null for Product" + v.getProductName());
					}

					v.setDateTime(t.toLocalDateTime());

					// Units is Double , but we are trimming fractions
					int d = (int) rs.getDouble("UNITS");
					v.setUnits(d);
					return v;
				} catch (Exception e) {
					// Send an email
					Mailer mailer = new Mailer();
					mailer.logMail("Problem getting void transaction for product: " + rs.getString("PRODUCTNAME")
							+ " for store name:  " + storeInfo.getStoreName(), e);
				}

				return null;
			}

		});

	}
}
