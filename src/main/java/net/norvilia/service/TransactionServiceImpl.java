/*
 * Sends every transaction read by the DAO to the REST service in batches and records each batch's
 * response through the DAO. After a connectivity check that mails and returns when offline, and a
 * sign-in that throws when it returns null, the transactions are split into chunks of the
 * configured batch size. Each chunk is sent with the store id, and its response is saved before
 * the next chunk goes out. Failures are mailed and raised as unchecked MerchantpulseException.
 */
package net.norvilia.service;

import com.google.common.collect.Lists;

import java.util.List;

import net.norvilia.Mailer;
import net.norvilia.Main;
import net.norvilia.config.TransactionConfig;
import net.norvilia.dao.TransactionDAO;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.service.TransactionService;
import net.norvilia.model.rest.LoginDetails;
import net.norvilia.model.rest.LoginResponse;
import net.norvilia.model.rest.Transaction;
import net.norvilia.model.rest.TransactionRequest;
import net.norvilia.model.rest.TransactionResponse;
import net.norvilia.rest.RestConsumer;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TransactionServiceImpl implements TransactionService {

	private static Logger logger = Logger.getLogger(TransactionService.class);
	private TransactionConfig config;
	private RestConsumer consumer;
	private TransactionDAO transactionDAO;

	@Autowired
	public TransactionServiceImpl(TransactionConfig config, TransactionDAO dao) {
		consumer = new RestConsumer(config.getRestLocation());
		this.config = config;
		this.transactionDAO = dao;
	}

	@Override
	public void sendTransactions() {
		boolean isOnline = Main.isInternetAvailable();
		if (!isOnline) {
			new Mailer().logMail("Internet Not Available for Store: " + config.getStoreName());
			logger.debug("Internet Not Available for Store:");
			return;
		}
		LoginResponse res = consumer
				.signIn(new LoginDetails(config.getRestUser(), config.getRestPassword()));

		if (res != null) {
			logger.debug("User logged in successfully.");
			try {

				List<Transaction> transactions = transactionDAO.getTransactions();
				if (transactions.size() > 0) {
					try {
						// Lists.partition returns consecutive views of at most the batch size, the
						// last one shorter: 25 transactions with a batch size of 10 become chunks
						// of 10, 10 and 5. A batch size below one makes partition throw
						// IllegalArgumentException, which the catch below mails.
						List<List<Transaction>> transChunks = Lists.partition(transactions, config.getTransBatchSize());
						transChunks.forEach(list -> {
							TransactionRequest tr = new TransactionRequest();
							tr.setStoreId(config.getStoreId());
							tr.setTransactions(list);

							TransactionResponse[] response = consumer.sendTransactions(tr);
							try {
								// A failure while saving one chunk's log throws out of the lambda
								// and stops forEach, so later chunks are never sent, while the
								// logs of earlier chunks remain saved.
								transactionDAO.saveTransLog(response, tr.getTransactions());
							} catch (Exception e1) {
								e1.printStackTrace();
								new Mailer().logMail("Error occured while saving transaction response for store "
										+ config.getStoreName(), e1);
								throw new MerchantpulseException(
										"Error occured while saving transaction response for store  "
												+ config.getStoreName(),
										e1);
							}
						});
						logger.debug("Transaction Job finished without any error.");
					} catch (Exception e) {
						e.printStackTrace();
						new Mailer().logMail(
								"Error occured while sending transactions for store " + config.getStoreName(), e);
						throw new MerchantpulseException(
								"Error occured while sending transactions for store " + config.getStoreName(), e);
					}

				} else {
					logger.debug("No Transactions to process.");
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new MerchantpulseException(
						"Error Occured while fetching Transactions for Store ." + config.getStoreName());
			}
		} else {
			throw new MerchantpulseException("Error Occured while logging in USER for Store ." + config.getStoreName());
		}
	}

}
