/*
 * Pulls the store's pending stock scans from the REST server and applies each one to the
 * point-of-sale data through StockScanProductDAO, reporting the outcome of each scan back. Each
 * scan runs in its own transaction: quantities are summed per product id, pushed with pushToPOS,
 * and the returned pass and fail lists decide the reply. When some products pass, a response
 * listing their scan line ids is sent and the transaction commits only if the server acknowledges
 * it; when none pass it rolls back and the failed names are logged. An exception inside one scan
 * rolls that scan back, sends an incomplete response and moves on to the next scan.
 */
package net.norvilia.service;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.norvilia.Mailer;
import net.norvilia.Main;
import net.norvilia.config.RestConfigs;
import net.norvilia.dao.StockScanProductDAO;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.service.StockScanProductService;
import net.norvilia.model.rest.GenericSuccessResponse;
import net.norvilia.model.rest.LoginDetails;
import net.norvilia.model.rest.LoginResponse;
import net.norvilia.model.rest.stockscan.Product;
import net.norvilia.model.rest.stockscan.StockScanProduct;
import net.norvilia.model.rest.stockscan.StockScanProductResponse;
import net.norvilia.rest.RestConsumer;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

@Service
public class StockScanProductServiceImpl implements StockScanProductService {

	private static Logger logger = Logger.getLogger(StockScanProductService.class);

	private RestConfigs config;
	private RestConsumer consumer;
	private StockScanProductDAO stockScanProductDAO;
	private DataSourceTransactionManager transactionManager;
	/**
	 * Kept as a field so the lambda that looks up a scan line can assign it, since a lambda cannot
	 * assign a local variable; reset to null before each lookup.
	 */
	private Long lineId;
	
	@Autowired
	public StockScanProductServiceImpl(RestConfigs config,StockScanProductDAO dao,DataSourceTransactionManager transactionManager) {
		super();
		consumer = new RestConsumer(config.getRestLocation());
		this.config = config;
		this.stockScanProductDAO = dao;
		this.transactionManager = transactionManager;
	}

	@Override
	public void getStockScanProducts() {

		// Offline is not an error here: a mail is sent and the job returns without touching the
		// database.
		boolean isOnline = Main.isInternetAvailable();
		if (!isOnline) {
			new Mailer().logMail("Internet Not Available for Store: "+ config.getStoreName());

			logger.debug("Internet Not Available for Store:");
			return;
		}

		LoginResponse res = consumer.signIn(new LoginDetails(
				config.getRestUser(), config.getRestPassword()));
		if (res != null) {
			logger.debug("User logged in successfully.");

			StockScanProduct[] response = consumer.getStockScanProducts(config.getStoreId());

			// A null or empty reply ends the job with an info log and no exception.
			if (response == null || response.length == 0) {
				logger.info("StockScanProducts API Response didn't receive any products to process. Aborting Job.");
				return;
			} else {
				try {
					List<StockScanProduct> responseList = Arrays.asList(response);
					StockScanProductResponse scanResponse = null;
					logger.info(" responseList Size before:" + responseList.size());

					for (StockScanProduct ssp : responseList) {

						logger.debug(ssp);
						
						
						// A separate transaction per scan means a failure in one scan leaves
						// earlier committed scans in place.
						TransactionDefinition txDef = new DefaultTransactionDefinition();
						TransactionStatus txStatus = transactionManager.getTransaction(txDef);

						try {
							// Duplicate product ids are merged by summing quantities; for example
							// lines A 2, A 3 and B 1 become A 5.0 and B 1.0.
							Map<String, Double> barcodeWithQty = new HashMap<>();

							for (Product p : ssp.getProducts()) {
								if (barcodeWithQty.containsKey(p.getProductid())) {
									double qty = barcodeWithQty
											.get(p.getProductid());
									qty += p.getQty();
									barcodeWithQty.put(p.getProductid(),
											qty);
								} else {
									barcodeWithQty.put(p.getProductid(),
											p.getQty());
								}
							}
							logger.debug("Size before:" + barcodeWithQty.size());

							StockScanProductDAO.PassFailProductLists daoResponse = stockScanProductDAO.pushToPOS(barcodeWithQty);

							logger.debug("Size is:"+daoResponse.getPass().size());
							// At least one passed product is needed before anything is reported to
							// the server.
							if(daoResponse.getPass() != null && daoResponse.getPass().size()>0) {
								scanResponse = new StockScanProductResponse();
								scanResponse.setStockscanid(ssp.getStockscanid());
								scanResponse.setIsprocessed(1L);
								scanResponse.setIsscanned(1L);
								// Completed is 1 only with no failures; with three products and
								// one failure it is 0 while the passed ones are still committed.
								if(daoResponse.getFail() == null || daoResponse.getFail().size() == 0) {
									scanResponse.setIscompleted(1L);	
								}else{
									scanResponse.setIscompleted(0L);
								}
								// The count comes from the scan itself, not from the merged map,
								// so merged duplicates still count separately.
								scanResponse.setScancount(ssp.getProductCount());

								// A supplier is used because a stream can be consumed once and a
								// fresh one is needed for each passed product.
								Supplier<Stream<Product>> sup = () -> ssp.getProducts().stream();
								for (StockScanProductDAO.Product prd : daoResponse.getPass()) {
									lineId = null;
									sup.get().filter(sspPrd -> sspPrd.getProductid().equals(prd.getCode())).findFirst().ifPresent(c -> lineId = c.getStockscanlineid());
									if(lineId!=null) {
										scanResponse.getStockscanlineids().add(lineId);
									}
									logger.info("Line Id: "+lineId);
								}

								// The POS changes are committed only after the server confirms it
								// recorded the response; a null or unsuccessful reply rolls them
								// back.
								GenericSuccessResponse genericResponse = consumer.sendStockScanResponse(scanResponse);
								if (genericResponse != null && genericResponse.isSuccess()) {
									this.transactionManager.commit(txStatus);
								}
								else {
									logger.info("Stock Scan Response received was not successful. Rolling back all transactions");
									this.transactionManager.rollback(txStatus);
								}

							}else{
								// With no passed products nothing is sent to the server; the
								// transaction is rolled back and the failed names are logged.
								this.transactionManager.rollback(txStatus);
								List<StockScanProductDAO.Product> failures = daoResponse.getFail();
								// Names are joined with two colons, for example "Milk::Bread".
								String result = failures.stream().map(StockScanProductDAO.Product::getName).collect(Collectors.joining("::"));
								logger.info("All Scan Line Ids failed. Following are Product Names failed to scan.");
								logger.info(result);
							}

						}catch(Exception e) {
							logger.debug("Exception occured: ",e);
							e.printStackTrace(System.out);
							// The exception may come after commit or rollback already ran, and
							// rolling back a completed transaction would throw again.
							if (!txStatus.isCompleted())
								this.transactionManager.rollback(txStatus);
							try {
								// A fresh response with completed 0 and no line ids reports the
								// scan as processed but not completed.
								scanResponse = new StockScanProductResponse();
								scanResponse.setStockscanid(ssp.getStockscanid());
								scanResponse.setIsprocessed(1L);
								scanResponse.setIscompleted(0L);
								scanResponse.setScancount(ssp.getProductCount());
								scanResponse.setIsscanned(1L);

								GenericSuccessResponse genericResponse = consumer.sendStockScanResponse(scanResponse);
								if (genericResponse != null && genericResponse.isSuccess()) {
								}else {
									logger.info("Stock Scan Response received was not successful. The scan was rolled back");
								}
							}catch (Exception er) {
								// Errors while reporting the failure are only printed, so the loop
								// continues with the next scan.
								er.printStackTrace(System.out);
							}
						
						}

					}
				} catch (Exception e) {
					// Only exceptions escaping the per-scan handling reach here; they stop the
					// remaining scans and are rethrown wrapped.
					e.printStackTrace(System.out);
					throw new MerchantpulseException(
							"Problem occured while writing stock scan transactions for store: "
									+ config.getStoreName(), e);
				}
			}
		} else {
			throw new MerchantpulseException(
					"Error Occured while logging in USER for Store ."
							+ config.getStoreName());
		}

	}

}
