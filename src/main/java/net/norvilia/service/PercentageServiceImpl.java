/*
 * Downloads percentage settings for all stores from the REST backend and saves the entry belonging
 * to this store. getAndSavePercentages checks connectivity, signs in and fetches the array. It
 * selects the element whose store id equals the configured one and hands it to the DAO. Missing
 * data is mailed and thrown.
 */
package net.norvilia.service;

import java.util.Arrays;
import java.util.List;

import net.norvilia.Mailer;
import net.norvilia.Main;
import net.norvilia.config.RestConfigs;
import net.norvilia.dao.PercentageDAO;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.service.PercentageService;
import net.norvilia.model.rest.LoginDetails;
import net.norvilia.model.rest.LoginResponse;
import net.norvilia.model.rest.PercentageResponse;
import net.norvilia.rest.RestConsumer;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PercentageServiceImpl implements PercentageService {
	private static Logger logger = Logger.getLogger(PercentageService.class);

	private RestConfigs config;
	private RestConsumer consumer;
	private PercentageDAO percentageDAO;

	@Autowired
	public PercentageServiceImpl(RestConfigs config, PercentageDAO dao) {
		this.consumer = new RestConsumer(config.getRestLocation());
		this.config = config;
		this.percentageDAO = dao;
	}

	@Override
	public void getAndSavePercentages() {

		boolean isOnline = Main.isInternetAvailable();
		if (!isOnline) {
			new Mailer().logMail("Internet Not Available for Store: " + config.getStoreName());
			logger.debug("Internet Not Available for Store:");
			return;
		}
		// Login happens outside the try, so its failure is thrown without a mail.
		LoginResponse res = consumer.signIn(new LoginDetails(config.getRestUser(), config.getRestPassword()));
		if (res != null) {
			logger.debug("User logged in successfully.");
		} else {
			throw new MerchantpulseException("Error Occured while logging in USER for Store ." + config.getStoreName());
		}

		try {
			PercentageResponse[] prArray = consumer.getPercentages();
			// A null array and an empty one are treated alike.
			if (prArray == null || prArray.length <= 0) {
				new Mailer().logMail("No Percentages received for store: " + config.getStoreName());
				// Thrown inside the try, so the catch below mails again and rethrows it wrapped in
				// another MerchantpulseException.
				throw new MerchantpulseException("No Percentages received for store: " + config.getStoreName());
			}
			List<PercentageResponse> prList = Arrays.asList(prArray);
			// findAny picks one match: if the response holds ids A and B and the config's id is B,
			// only B's entry is saved, and if two entries share B, either may be chosen.
			PercentageResponse pr = prList.stream().filter(p -> p.getStoreid().equals(config.getStoreId())).findAny()
					.orElse(null);
			if (pr == null) {
				new Mailer().logMail("No Stoe Id found in Percentage Response for Store: " + config.getStoreName());
				throw new MerchantpulseException(
						"No Stoe Id found in Percentage Response for Store: " + config.getStoreName());
			}

			this.percentageDAO.savePercentages(pr);
			logger.debug("Percentages saved whithout any errors.");

		} catch (Exception e) {
			logger.debug("Error while processing Percentages: ", e);
			new Mailer().logMail("Error while processing Percentages: ", e);
			throw new MerchantpulseException("Error while processing Percentage.", e);
		}
	}

}
