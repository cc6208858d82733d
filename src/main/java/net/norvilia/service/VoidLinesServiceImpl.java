/*
 * Sends the store's void lines, read by the DAO from a configured start time, to the REST service,
 * and moves that start time forward once the service answers with a non-empty response.
 * Connectivity is checked first, mailing and returning when offline. The stored start time is then
 * required, and sign-in must succeed before the lines are read and posted with the store id. A
 * missing start time, a failed sign-in or any error while reading or sending raises
 * MerchantpulseException.
 */
package net.norvilia.service;

import java.time.LocalDateTime;
import java.util.List;

import net.norvilia.Mailer;
import net.norvilia.Main;
import net.norvilia.config.VoidLinesConfig;
import net.norvilia.dao.VoidLinesDAO;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.service.VoidLinesService;
import net.norvilia.model.rest.LoginDetails;
import net.norvilia.model.rest.LoginResponse;
import net.norvilia.model.rest.VoidLine;
import net.norvilia.model.rest.VoidLines;
import net.norvilia.model.rest.VoidLinesResponse;
import net.norvilia.rest.RestConsumer;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VoidLinesServiceImpl implements VoidLinesService {

	private static Logger logger = Logger.getLogger(VoidLinesService.class);
	private VoidLinesConfig config;
	private RestConsumer consumer;
	private VoidLinesDAO dao;

	@Autowired
	public VoidLinesServiceImpl(VoidLinesConfig config, VoidLinesDAO dao) {
		consumer = new RestConsumer(config.getRestLocation());
		this.config = config;
		this.dao = dao;
	}

	@Override
	public void sendVoidLines() {
		boolean isOnline = Main.isInternetAvailable();
		if (!isOnline) {
			new Mailer().logMail("Internet Not Available for Store: " + config.getStoreName());
			logger.debug("Internet Not Available for Store:");
			return;
		}
		// Captured before the query and stored only on success, so the saved time marks when this
		// run began, not when it finished.
		LocalDateTime newTime = LocalDateTime.now();
		LocalDateTime oldTime = config.getVoidLinesDateTime();
		if (oldTime != null) {
			LoginResponse res = consumer
					.signIn(new LoginDetails(config.getRestUser(), config.getRestPassword()));

			if (res != null) {
				logger.debug("User logged in successfully.");
				try {
					List<VoidLine> lines = this.dao.getVoidLines(oldTime);
					if (lines.size() > 0) {
						VoidLines v = new VoidLines();
						v.setStoreId(config.getStoreId());
						v.setVoidLines(lines);

						VoidLinesResponse[] r = consumer.sendVoids(v);
						// An empty answer leaves the stored time unchanged, as does having no
						// lines at all, so the next run reads from the same start time again.
						if (r.length == 0) {
							new Mailer().logMail(
									"Problem occured at Server Side for Send Void Lines for store " + config.getStoreName());
						} else {
							config.setVoidLinesDateTime(newTime);
							logger.debug("Send Void Lines Job finished successfully.");
						}
					} else {
						logger.debug("No void Lines to process.");
					}
				} catch (Exception e) {
					new Mailer()
							.logMail("Error occured while sending void lines for store " + config.getStoreName(), e);
					throw new MerchantpulseException("Error occured while sending void lines for store " + config.getStoreName());
				}
			} else {
				throw new MerchantpulseException("Error Occured while logging in USER for Store " + config.getStoreName());
			}
		} else {
			throw new MerchantpulseException(
					"Void Lines Last Date not found in property file for store: " + config.getStoreName());
		}
	}
}
