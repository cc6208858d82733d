/*
 * Downloads the store's catalog from the REST service and writes it to the local database inside
 * one programmatic transaction, then refreshes the price board before committing. Each job checks
 * connectivity, signs in and fetches all remote data before opening the transaction, so a missing
 * or empty download throws without touching the database. Inside the transaction, categories are
 * saved before products and the price board job runs last. Any exception there rolls everything
 * back and is rethrown as a MerchantpulseException with its cause. The full variant differs from
 * the first only in its product endpoint; the TSG variant saves products alone, with a different
 * DAO flag.
 */
package net.norvilia.service;

import java.util.Arrays;
import java.util.List;

import net.norvilia.Mailer;
import net.norvilia.Main;
import net.norvilia.config.CategoryConfig;
import net.norvilia.dao.ProductCategoryDAO;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.service.ProductCategoryService;
import net.norvilia.jobs.service.StorePriceBoardService;
import net.norvilia.model.rest.Category;
import net.norvilia.model.rest.LoginDetails;
import net.norvilia.model.rest.LoginResponse;
import net.norvilia.model.rest.Product;
import net.norvilia.rest.RestConsumer;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

@Service
public class ProductCategoryServiceImpl implements ProductCategoryService {

	private static Logger logger = Logger.getLogger(ProductCategoryService.class);

	private CategoryConfig config;

	private RestConsumer consumer;

	private ProductCategoryDAO productCatDAO;

	/**
	 * Drives the explicit begin, commit and rollback in each job; the transaction spans the DAO
	 * saves and the price board call.
	 */
	private DataSourceTransactionManager transactionManager;

	/**
	 * Called from inside each job's transaction, after the catalog saves and before the commit.
	 */
	private StorePriceBoardService priceBoardService;

	@Autowired
	public ProductCategoryServiceImpl(CategoryConfig config, ProductCategoryDAO productCatDAO,
			DataSourceTransactionManager transactionManager, StorePriceBoardService priceBoardService) {
		this.consumer = new RestConsumer(config.getRestLocation());
		this.config = config;
		this.productCatDAO = productCatDAO;
		this.transactionManager = transactionManager;
		this.priceBoardService = priceBoardService;
	}

	@Override
	public void getAndSaveProducsCategories() {

		boolean isOnline = Main.isInternetAvailable();
		// Being offline is not an error: a notice is mailed and the job returns normally.
		if (!isOnline) {
			new Mailer().logMail("Internet Not Available for Store: " + this.config.getStoreName());
			logger.debug("Internet Not Available for Store:");
			return;
		}

		LoginResponse res = this.consumer
				.signIn(new LoginDetails(this.config.getRestUser(), this.config.getRestPassword()));
		if (res != null) {
			logger.debug("User logged in successfully.");
		} else {
			throw new MerchantpulseException("Error Occured while logging in USER for Store ." + this.config
					.getStoreName());
		}

		Category[] catgories = this.consumer.getCategories(this.config.getStoreId());
		// A null or empty category array aborts the job before any transaction is opened, so
		// nothing in the database changes.
		if (catgories == null || catgories.length <= 0) {
			throw new MerchantpulseException("No Categories found for Store ." + this.config.getStoreName());
		}

		// Products are checked the same way, so a store that has categories but no products also
		// fails.
		Product[] products = this.consumer.getProducts(this.config.getStoreId());
		if (products == null || products.length <= 0) {
			throw new MerchantpulseException("No Products found for Store ." + this.config.getStoreName());
		}

		// Arrays.asList wraps each array as a fixed-size list view, which the DAO then receives.
		List<Category> catList = Arrays.asList(catgories);
		List<Product> productList = Arrays.asList(products);

		// A default definition means REQUIRED propagation: if a transaction is already active on
		// this thread, the job joins it instead of starting a new one.
		TransactionDefinition txDef = new DefaultTransactionDefinition();
		TransactionStatus txStatus = this.transactionManager.getTransaction(txDef);

		try {
			logger.debug("Printing all service categries");
			catList.forEach(cat -> logger.debug("Service Category: " + cat));
			// Categories go in first, then products. Both saves share the transaction, so a
			// failure in the product save also undoes the category save.
			this.productCatDAO.saveCategories(catList);
			logger.debug("Printing all service products");
			productList.forEach(p -> logger.debug("Service Product: " + p));
			// The second argument is false here and in the full job, and true only in the TSG job.
			this.productCatDAO.saveProducts(productList, false);

			// Store 47 skips the price board refresh
			if(!this.config.getStoreId().equals("47")) {
				logger.debug("Running Price board Job after catalog updates.");
				// Runs before the commit, so an exception from the price board also rolls back the
				// catalog just saved.
				priceBoardService.getStorePriceBoardPrices();
			}

			// The commit happens only after every save and the optional price board run have
			// returned without an exception.
			this.transactionManager.commit(txStatus);
			logger.debug(" Products/Categories Job finished without any error.");
		} catch (Exception e) {
			// Any exception from the saves or the price board triggers rollback; a failed commit
			// has ended the transaction already. The cause is kept on the rethrown exception.
			if (!txStatus.isCompleted())
				this.transactionManager.rollback(txStatus);
			throw new MerchantpulseException(
					"Problem occured while saving Products/Categories for store: " + this.config.getStoreName(), e);
		}
	}

	@Override
	public void getAndSaveFullProducsCategories() {

		boolean isOnline = Main.isInternetAvailable();
		if (!isOnline) {
			new Mailer().logMail("Internet Not Available for Store: " + this.config.getStoreName());
			logger.debug("Internet Not Available for Store:");
			return;
		}

		LoginResponse res = this.consumer
				.signIn(new LoginDetails(this.config.getRestUser(), this.config.getRestPassword()));
		if (res != null) {
			logger.debug("User logged in successfully.");
		} else {
			throw new MerchantpulseException("Error Occured while logging in USER for Store ." + this.config
					.getStoreName());
		}

		Category[] catgories = this.consumer.getCategories(this.config.getStoreId());
		if (catgories == null || catgories.length <= 0) {
			throw new MerchantpulseException("No Categories found for Store ." + this.config.getStoreName());
		}

		Product[] products = this.consumer.getFullProducts(this.config.getStoreId());
		if (products == null || products.length <= 0) {
			throw new MerchantpulseException("No Products found for Store ." + this.config.getStoreName());
		}

		List<Category> catList = Arrays.asList(catgories);
		List<Product> productList = Arrays.asList(products);

		TransactionDefinition txDef = new DefaultTransactionDefinition();
		TransactionStatus txStatus = this.transactionManager.getTransaction(txDef);

		try {
			logger.debug("Printing all service categries");
			catList.forEach(cat -> logger.debug("Service Category: " + cat));
			this.productCatDAO.saveCategories(catList);
			logger.debug("Printing all service products");
			productList.forEach(p -> logger.debug("Service Product: " + p));
			this.productCatDAO.saveProducts(productList, false);

			// Store 47 skips the price board refresh
			if(!this.config.getStoreId().equals("47")) {
				logger.debug("Running Price board Job after catalog updates.");
				priceBoardService.getStorePriceBoardPrices();
			}

			this.transactionManager.commit(txStatus);
			logger.debug(" Full Products/Categories Job finished without any error.");
		} catch (Exception e) {
			if (!txStatus.isCompleted())
				this.transactionManager.rollback(txStatus);
			throw new MerchantpulseException(
					"Problem occured while saving Full Products/Categories for store: " + this.config.getStoreName(),
					e);
		}
	}

	@Override
	public void getAndSaveTsgProducs() {

		boolean isOnline = Main.isInternetAvailable();
		if (!isOnline) {
			new Mailer().logMail("Internet Not Available for Store: " + this.config.getStoreName());
			logger.debug("Internet Not Available for Store:");
			return;
		}

		LoginResponse res = this.consumer
				.signIn(new LoginDetails(this.config.getRestUser(), this.config.getRestPassword()));
		if (res != null) {
			logger.debug("User logged in successfully.");
		} else {
			throw new MerchantpulseException("Error Occured while logging in USER for Store ." + this.config
					.getStoreName());
		}

		// Fetched before the transaction opens; an empty result throws and leaves the database
		// untouched.
		Product[] products = this.consumer.getTsgProducts(this.config.getStoreId());
		if (products == null || products.length <= 0) {
			throw new MerchantpulseException("No Products found for Store ." + this.config.getStoreName());
		}

		List<Product> productList = Arrays.asList(products);

		TransactionDefinition txDef = new DefaultTransactionDefinition();
		TransactionStatus txStatus = this.transactionManager.getTransaction(txDef);

		try {
			logger.debug("Printing all service products");
			productList.forEach(p -> logger.debug("Service Product: " + p));
			// Saved with the flag set to true, unlike the other two jobs.
			this.productCatDAO.saveProducts(productList, true);
			logger.debug("Running Price board Job after catalog updates.");
			priceBoardService.getStorePriceBoardPrices();
			this.transactionManager.commit(txStatus);
			logger.debug(" Full TSG Products Job finished without any error.");
		} catch (Exception e) {
			if (!txStatus.isCompleted())
				this.transactionManager.rollback(txStatus);
			throw new MerchantpulseException(
					"Problem occured while saving Full TSG Products for store: " + this.config.getStoreName(), e);
		}

	}

}
