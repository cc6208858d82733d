/*
 * Runs two price upload jobs against the remote REST service. One reads price data through the DAO
 * and posts it; the other posts the store catalog prices. Both follow the same steps: check
 * connectivity, sign in, load from the DAO, send, then report the outcome by mail or log. Both
 * methods are synchronized on the same bean, so on one instance the two jobs never overlap. They
 * differ on failure: a rejection reported by the server only sends a mail in sendPrices, but
 * throws in setStorePrices.
 */
package net.norvilia.service;

import net.norvilia.Mailer;
import net.norvilia.Main;
import net.norvilia.config.PricesConfig;
import net.norvilia.dao.PricesDAO;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.service.PricesService;
import net.norvilia.model.rest.LoginDetails;
import net.norvilia.model.rest.LoginResponse;
import net.norvilia.model.rest.Prices;
import net.norvilia.model.rest.PricesResponse;
import net.norvilia.model.rest.StorePrices;
import net.norvilia.model.rest.StorePricesResponse;
import net.norvilia.rest.RestConsumer;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PricesServiceImpl implements PricesService {

    private static Logger logger = Logger.getLogger(PricesService.class);

    private PricesConfig config;

    private RestConsumer consumer;

    private PricesDAO pricesDAO;

    int count = 0;

    @Autowired
    public PricesServiceImpl(PricesConfig config, PricesDAO dao) {
        // One REST client is built from the configured location at construction and reused by both
        // jobs, including for each sign-in.
        consumer = new RestConsumer(config.getRestLocation());
        this.config = config;
        this.pricesDAO = dao;
    }

    @Override
    public synchronized void sendPrices() {

        boolean isOnline = Main.isInternetAvailable();
        // Being offline is not treated as a failure: the job mails a notice and returns without
        // throwing.
        if (!isOnline) {
            new Mailer().logMail(
                    "Internet Not Available for Store: " + this.config.getStoreName());
            logger.debug("Internet Not Available for Store:");
            return;
        }

        // A null LoginResponse is the only sign-in failure checked.
        LoginResponse res = this.consumer.signIn(
                new LoginDetails(this.config.getRestUser(), this.config.getRestPassword()));
        if (res != null) {
            logger.debug("User logged in successfully.");
        } else {
            throw new MerchantpulseException(
                    "Error Occured while logging in USER for Store " + this.config.getStoreName());
        }
        try {
            Prices p = this.pricesDAO.getPrices();
            // A null result, or one with no subcategories, means nothing is sent; only the debug
            // log records it.
            if (p != null && p.getSubcats().size() > 0) {

                PricesResponse r = this.consumer.sendPrices(p);
                // A rejection reported by the server is mailed but does not throw, so the method
                // returns normally.
                if (!r.getSuccess()) {
                    new Mailer().logMail(
                            "Problem occured at Server Side for Send Prices for store " + this.config.getStoreName());
                } else {
                    logger.debug("Send Prices Job finished successfully.");
                }
            } else {
                logger.debug("No Send Prices to process.");
            }

        } catch (Exception e) {
            // The caught exception goes to the mail; the rethrown MerchantpulseException carries
            // only the message, not the cause.
            new Mailer().logMail(
                    "Error occured while sending prices for store " + this.config.getStoreName(), e);
            throw new MerchantpulseException(
                    "Error occured while sending prices for store " + this.config.getStoreName());
        }
    }

    @Override
    public synchronized void setStorePrices() {

        boolean isOnline = Main.isInternetAvailable();
        if (!isOnline) {
            new Mailer().logMail(
                    "Internet No Available for Store: " + this.config.getStoreName());
            // Unlike sendPrices, the offline case here mails and returns without writing a debug
            // line.
            return;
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
            StorePrices p = this.pricesDAO.getStoreCatalog();
            // An empty price list skips the upload and only logs.
            if (p.getPrices().size() > 0) {
                StorePricesResponse r = this.consumer.setStorePrices(p);
                if (!r.getSuccess()) {
                    logger.debug("Problem occured at Server Side for Setting Store Prices for store " + this.config
                            .getStoreName());
                    // This is thrown inside the try, so the catch below turns it into a mail plus
                    // the generic "setting store prices" exception.
                    throw new MerchantpulseException(
                            "Problem occured at Server Side for Setting Store Prices for store " + this.config
                                    .getStoreName());
                } else {
                    logger.debug("Set Store Prices Job finished successfully.");
                }
            } else {
                logger.debug("Set Store Prices Job has nothing to process.");
            }

        } catch (Exception e) {
            new Mailer().logMail(
                    "Error occured while setting store prices for store " + this.config.getStoreName(), e);
            throw new MerchantpulseException(
                    "Error occured while setting store prices for store " + this.config.getStoreName());
        }
    }

}
