/*
 * Uploads register open records newer than a last-sent timestamp kept in the config, then moves
 * that timestamp forward. The timestamp is checked before sign-in, and the DAO supplies the
 * records since it. The timestamp is advanced only when the server returns a non-empty response,
 * so a failed or rejected upload resends the same window on the next run.
 */
package net.norvilia.service;

import java.time.LocalDateTime;
import java.util.List;

import net.norvilia.Mailer;
import net.norvilia.Main;
import net.norvilia.config.RegisterOpenConfig;
import net.norvilia.dao.RegisterOpenDAO;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.service.RegisterOpenService;
import net.norvilia.model.rest.LoginDetails;
import net.norvilia.model.rest.LoginResponse;
import net.norvilia.model.rest.RegisterOpenInfo;
import net.norvilia.model.rest.RegisterOpens;
import net.norvilia.model.rest.RegisterOpensResponse;
import net.norvilia.rest.RestConsumer;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RegisterOpenServiceImpl implements RegisterOpenService{

	private static Logger logger = Logger.getLogger(RegisterOpenService.class);
	
	private RegisterOpenConfig config;
	
	private RestConsumer consumer;

	private RegisterOpenDAO dao;

	@Autowired
	public RegisterOpenServiceImpl(RegisterOpenConfig config, RegisterOpenDAO dao) {
		this.consumer = new RestConsumer(config.getRestLocation());
		this.config = config;
		this.dao = dao;
	}

	@Override
	public void sendRegisterOpen() {
		
		boolean isOnline = Main.isInternetAvailable();
		if (!isOnline) {
			new Mailer().logMail(
					"Internet Not Available for Store: " + this.config.getStoreName());
			logger.debug("Internet Not Available for Store:");
			return;
		}

		// Captured before the DAO read and used as the next starting point, so the next run's
		// window begins at this moment rather than when the upload finishes.
		LocalDateTime newTime = LocalDateTime.now();
		
		LocalDateTime oldTime = this.config.getRegisterOpenssDateTime();
		// A missing timestamp stops the job before sign-in, since the query would have no lower
		// bound.
		if(oldTime == null){
			throw new MerchantpulseException("Register Open Last Date not found in property file for store: "+this.config.getStoreName());
		}

		
		LoginResponse res = this.consumer.signIn(
				new LoginDetails(this.config.getRestUser(), this.config.getRestPassword()));
		if (res != null) {
			logger.debug("User logged in successfully.");
		} else {
			throw new MerchantpulseException(
					"Error Occured while logging in USER for Store " + this.config.getStoreName());
		}
		try {
			List<RegisterOpenInfo> lines = this.dao.getRegisterOpenTimes(oldTime);
			if (lines.size() > 0) {
				RegisterOpens ro = new RegisterOpens();
				ro.setStoreId(this.config.getStoreId());
				ro.setRegisterOpenInfo(lines);
				RegisterOpensResponse[] rs = this.consumer.sendRegisterOpen(ro);
				// An empty response array is treated as a server-side failure: it is mailed, and
				// the timestamp stays where it was.
				if(rs.length == 0){
					new Mailer().logMail(
							"Problem occured at Server Side for Register Open for store " + this.config.getStoreName());
				} else {
					this.config.setRegisterOpenssDateTime(newTime);
					logger.debug("Send Register Open Job finished successfully.");
				}
			} else {
				logger.debug("No register open to process.");
			}
		} catch (Exception e) {
			// The mail gets the exception; the rethrown one carries only the message.
			new Mailer().logMail(
					"Error occured while sending Register Open for store " + this.config.getStoreName(), e);
			throw new MerchantpulseException(
					"Error occured while sending Register Open for store " + this.config.getStoreName());
		}
		
	}

}
