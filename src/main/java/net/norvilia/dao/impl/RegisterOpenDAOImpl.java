/*
 * Returns the times the cash drawer was opened without a sale after a given moment. Each row's
 * timestamp becomes a RegisterOpenInfo. Any row that fails to convert triggers an email naming the
 * store and yields a null entry.
 */
package net.norvilia.dao.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.util.List;

import javax.sql.DataSource;

import net.norvilia.Mailer;
import net.norvilia.config.StoreInformation;
import net.norvilia.dao.RegisterOpenDAO;
import net.norvilia.model.rest.RegisterOpenInfo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Component;

@Component
public class RegisterOpenDAOImpl implements RegisterOpenDAO {

    private JdbcTemplate jdbcTemplate = null;
    private StoreInformation storeInfo = null;

    /**
     * Only drawer openings whose ticketid is exactly No Sale are counted.
     */
    private final String GET_REGISTER_OPENS = "SELECT opendate FROM draweropened WHERE opendate > ? AND ticketid=\"No Sale\"";

    @Autowired
    public RegisterOpenDAOImpl(DataSource dataSource, StoreInformation storeInfo) {
	jdbcTemplate = new JdbcTemplate(dataSource);
	this.storeInfo = storeInfo;
    }

    @Override
    public List<RegisterOpenInfo> getRegisterOpenTimes(LocalDateTime time) {
	return jdbcTemplate.query(GET_REGISTER_OPENS, new Object[] { time }, new RowMapper<RegisterOpenInfo>() {
	    public RegisterOpenInfo mapRow(ResultSet rs, int rowNumber) throws SQLException {
		try {
		    RegisterOpenInfo r = new RegisterOpenInfo();
		    // A NULL opendate makes getTimestamp return null, and the conversion then throws into
		    // the catch below.
		    r.setDateTime(rs.getTimestamp("opendate").toLocalDateTime());
		    return r;
		} catch (Exception e) {
		    new Mailer().logMail("Problem getting register open data for store name:  " + storeInfo.getStoreName());
		}
		// A failed row is still added to the result as null, so callers may see null elements.
		return null;
	    }
	});
    }
}
