/*
 * Spring configuration that loads application.properties from the config.home directory plus the
 * classpath cron.properties, builds the JDBC DataSource, a DataSourceTransactionManager over it
 * and a TransactionTemplate over that, and serves the settings interfaces it implements by reading
 * keys from the Spring Environment. Timestamp settings differ: their getters and setters reopen
 * application.properties with Commons Configuration on each call, so saved values are read back in
 * the same run. Failures there are logged through Mailer; setters then throw
 * MerchantpulseException, getters return null, and the batch-size getters fall back to fixed
 * defaults.
 */
package net.norvilia.config;

import java.time.LocalDateTime;

import javax.sql.DataSource;

import net.norvilia.Mailer;
import net.norvilia.exceptions.MerchantpulseException;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.annotation.PropertySources;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Configuration Class
 * 
 *
 */
@Configuration
@ComponentScan({"net.norvilia"})
@PropertySources({
    // config.home must resolve when the context starts; settingsFile builds the same path later to
    // rewrite this file.
    @PropertySource(value = {"file:${config.home}/application.properties"}),
    @PropertySource("classpath:cron.properties")
})
public class AppConfig implements RestConfigs,InstrastorePrintConfig, CloseCashConfig, CategoryConfig, StoreInformation,VoidLinesConfig,TransactionConfig, RegisterOpenConfig, PricesConfig,SendHeadConfig, MasterStoreConfig {
    @Autowired
    Environment environment;
    // Keys of the JDBC connection settings that dataSource reads.
    private final String URL = "url";
    private final String USER = "dbuser";
    private final String DRIVER = "driver";
    private final String PASSWORD = "dbpassword";

    // DriverManagerDataSource opens a new connection on each request rather than pooling.
    @Bean
    DataSource dataSource() {
        DriverManagerDataSource driverManagerDataSource = new DriverManagerDataSource();
        driverManagerDataSource.setUrl(environment.getProperty(URL));
        driverManagerDataSource.setUsername(environment.getProperty(USER));
        driverManagerDataSource.setPassword(environment.getProperty(PASSWORD));
        driverManagerDataSource.setDriverClassName(environment.getProperty(DRIVER));
        return driverManagerDataSource;
    }
    @Bean
    @Autowired
    DataSourceTransactionManager transactionManager(DataSource dataSource) {
        return new DataSourceTransactionManager(dataSource);
    }

    // Lets callers run a callback inside a transaction on the dataSource connections, committed on
    // normal return and rolled back on a runtime exception.
    @Bean
    @Autowired
    TransactionTemplate getTransactionTemplate(DataSourceTransactionManager transactionManager){
        return new TransactionTemplate(transactionManager);
    }

	// Returns null when no property source defines the key.
	public String getProperty(String property) {
		return environment.getProperty(property);
	}
	
	@Override
	public String getRestLocation() {
		return getProperty("api.base");
	}
	@Override
	public String getRestUser() {
		return getProperty("api.user");
	}
	@Override
	public String getRestPassword() {
		return getProperty("api.password");
	}
	@Override
	public String getStoreId() {
		return getProperty("storeid");
	}
	@Override
	public String getStoreName() {
		return getProperty("storename");
	}

	// Writes last.close.cash into application.properties; any failure is logged and rethrown as
	// the unchecked MerchantpulseException, so the caller learns the time was not saved.
	@Override
	public void setLastDateTimeProperty(LocalDateTime dateTime) {
		try {
			setTimeProperty("last.close.cash", dateTime);
		}
		catch(ConfigurationException ex) {
			new Mailer().logMail("Could not Save Last Close Cash Time in Property File for store "+getStoreName()+". The time was "+dateTime.toString(),ex);
			throw new MerchantpulseException("Could not Save Last Close Cash Time in Property File for store "+getStoreName()+". The time was "+dateTime.toString(),ex);
		}
		catch(Exception e) {
			new Mailer().logMail("Could not Save Last Close Cash Time in Property File for store "+getStoreName()+". The time was "+dateTime.toString(),e);
			throw new MerchantpulseException("Could not Save Last Close Cash Time in Property File for store "+getStoreName()+". The time was "+dateTime.toString(),e);
		}
	}
	
	// Reads last.close.cash fresh from the file; a missing key, an unreadable file or a value
	// LocalDateTime cannot parse is logged and gives null, so callers must handle null.
	@Override
	public LocalDateTime getLastDateTimeProperty() {
		try {
			return getTimeProperty("last.close.cash");
		}
		catch(ConfigurationException ex) {
			new Mailer().logMail("Could not Get Last Close Cash Time in Property File for store "+getStoreName(),ex);
			return null;
		}
		catch(Exception e) {
			new Mailer().logMail("Could not Get Last Close Cash Time in Property File for store "+getStoreName(),e);
			return null;			
		}
	}

	// The application.properties under ${config.home}, the one the settings are read from.
	private String settingsFile() {
		return getProperty("config.home") + "/application.properties";
	}

	private LocalDateTime getTimeProperty(String prop) throws ConfigurationException {
		// A new PropertiesConfiguration loads the file from disk on every call, so nothing is
		// cached between calls.
		PropertiesConfiguration config=new PropertiesConfiguration(settingsFile());
		// The round trip works because setTimeProperty stores the LocalDateTime, saved as its
		// toString text, the ISO form parse reads back. A missing key gives null here, and the
		// toString call throws NullPointerException, which getRegisterOpenssDateTime relies on.
		return LocalDateTime.parse(config.getProperty(prop).toString());
	}
	
	private void setTimeProperty(String prop, LocalDateTime dateTime) throws ConfigurationException {
		PropertiesConfiguration config=new PropertiesConfiguration(settingsFile());
		// setProperty replaces any earlier value of the key; save writes the whole file back to
		// the path it was loaded from.
		config.setProperty(prop, dateTime);
		config.save();
	}

	@Override
	public String getDefaultCategoryId() {
		return getProperty("default.category.id");
	}

	@Override
	public String getDefaultCategoryName() {
		return getProperty("default.category.name");
	}

	// Same pattern as setLastDateTimeProperty, using last.void.lines.
	@Override
	public void setVoidLinesDateTime(LocalDateTime dateTime) {
		try {
			setTimeProperty("last.void.lines", dateTime);
		}
		catch(ConfigurationException ex) {
			new Mailer().logMail("Could not Save Last Void Line Time in Property File for store "+getStoreName()+". The time was "+dateTime.toString(),ex);
			throw new MerchantpulseException("Could not Save Last Void Line Time in Property File for store "+getStoreName()+". The time was "+dateTime.toString(),ex);
		}
		catch(Exception e) {
			new Mailer().logMail("Could not Save Last Void Lines Time in Property File for store "+getStoreName()+". The time was "+dateTime.toString(),e);
			throw new MerchantpulseException("Could not Save Last Void Line Time in Property File for store "+getStoreName()+". The time was "+dateTime.toString(),e);
		}
	}

	// Reads last.void.lines; a missing key, unreadable file or unparseable value is logged and
	// gives null.
	@Override
	public LocalDateTime getVoidLinesDateTime() {
		try {
			return getTimeProperty("last.void.lines");
		}
		catch(ConfigurationException ex) {
			new Mailer().logMail("Could not Get Last Void Line Time in Property File for store "+getStoreName(),ex);
			return null;
		}
		catch(Exception e) {
			new Mailer().logMail("Could not Get Last Void Line Time in Property File for store "+getStoreName(),e);
			return null;			
		}
	}

	// Falls back to 100 when trans.batch.size is missing (parseInt(null) throws
	// NumberFormatException) or not an integer: "250" gives 250, "abc" gives 100. Zero or negative
	// values pass through unchanged.
	@Override
	public int getTransBatchSize() {
		try {
			return Integer.parseInt(getProperty("trans.batch.size"));
		}
		catch(Exception e) {
			return 100;
		}
	}

	// Same pattern using last.register.opens.
	@Override
	public void setRegisterOpenssDateTime(LocalDateTime dateTime) {
		try {
			setTimeProperty("last.register.opens", dateTime);
		}
		catch(ConfigurationException ex) {
			new Mailer().logMail("Could not Save Last Register Open Time in Property File for store "+getStoreName()+". The time was "+dateTime.toString(),ex);
			throw new MerchantpulseException("Could not Save Last Register Open Time in Property File for store "+getStoreName()+". The time was "+dateTime.toString(),ex);
		}
		catch(Exception e) {
			new Mailer().logMail("Could not Save Last Register OpenTime in Property File for store "+getStoreName()+". The time was "+dateTime.toString(),e);
			throw new MerchantpulseException("Could not Save LastRegister OpenTime in Property File for store "+getStoreName()+". The time was "+dateTime.toString(),e);
		}
	}

	/**
	 * Adds a property to the property file. Property must not exist.
	 * 
	 * @param key
	 * @param value
	 * @return true if was able to add the property, false otherwise
	 */
	private boolean addTimeProperty(String key, LocalDateTime value) {
		try {
			PropertiesConfiguration config=new PropertiesConfiguration(settingsFile());
			// addProperty appends a value rather than replacing one, hence the rule that the key
			// must not exist yet.
			config.addProperty(key,value);
			config.save();
			return true;
		}
		catch(ConfigurationException ex) {
			// Only ConfigurationException is caught; other exceptions reach the caller.
			new Mailer().logMail("Could not Create "+key+" Property for store "+getStoreName(),ex);
			return false;
		}
	}

	/**
	 * Adds a property to the property file. Property must not exist.
	 * 
	 * @param key
	 * @param value
	 * @return true if was able to add the property, false otherwise
	 */
	private boolean addProperty(String key, Object value) {
		try {
			PropertiesConfiguration config=new PropertiesConfiguration(settingsFile());
			// Stores the value's toString text.
			config.addProperty(key,value.toString());
			config.save();
			return true;
		}
		catch(ConfigurationException ex) {
			new Mailer().logMail("Could not Create "+key+" Property for store "+getStoreName(),ex);
			return false;
		}
	}
	
	// Unlike the other timestamp getters, a missing last.register.opens key is not an error: the
	// NullPointerException from getTimeProperty leads to writing the key with the current time and
	// returning that time, or null if the write failed. File errors and unparseable values still
	// give null.
	@Override
	public LocalDateTime getRegisterOpenssDateTime() {
		try {
			return getTimeProperty("last.register.opens");
		}
		catch(ConfigurationException ex) {
			new Mailer().logMail("Could not Get Last Register Open Time in Property File for store "+getStoreName(),ex);
			return null;
		}
		catch(NullPointerException e){
			new Mailer().logMail("Could not Get Last Register Open Time in Property File for store "+getStoreName()+" Creating default one.",e);
			LocalDateTime t=LocalDateTime.now();
			if(addTimeProperty("last.register.opens",t)) {
				return t;
			}
			else {
				return null;
			}
		}
		catch(Exception e) {
			new Mailer().logMail("Could not Get Last Register Open Time in Property File for store "+getStoreName(),e);
			return null;			
		}
	}

	// Falls back to 1000 when set.prices.batch.size is missing or not an integer; any parsed
	// value, zero included, is returned as is.
	@Override
	public int getSetStorePricesBatchSize() {
		try {
			return Integer.parseInt(getProperty("set.prices.batch.size"));
		}
		catch(Exception e) {
			return 1000;
		}
	}

	// Returns send.head.dir from the Environment, else writes c:/merchantpulse/lib into the file
	// and returns it; if that write fails, control reaches the final return null. The Environment
	// holds the values loaded at startup, so a key written here is not seen by getProperty until
	// the context is created again.
	@Override
	public String getGitRepoPath() {
		try {
			String prop=getProperty("send.head.dir");
			if(prop!=null) {
				return prop;
			}
			else {
				if(addProperty("send.head.dir", "c:/merchantpulse/lib")) {
					return "c:/merchantpulse/lib";				
				}
			}
		}
		catch(NullPointerException e){
			new Mailer().logMail("Could not Get Send Head Dir in Property File for store "+getStoreName()+" Creating default one.",e);
			if(addProperty("send.head.dir","c:/merchantpulse/lib")) {
				return "c:/merchantpulse/lib";
			}
			else {
				return null;
			}
		}
		catch(Exception e) {
			new Mailer().logMail("Could not Get Send Head Dir in Property File for store "+getStoreName(),e);
			return null;			
		}
		return null;
	}

	// Null when master.store.key is defined in no property source.
	@Override
	public String getMasterStoreKey() {
		try {
			return getProperty("master.store.key");
		}
		catch(Exception e) {
			return null;
		}
	}

	// Null when the printer name key is not defined.
	@Override
	public String getPrinterName() {
		try {
			return getProperty("epson.printer.name");
		}
		catch(Exception e) {
			return null;
		}	
	}


}
