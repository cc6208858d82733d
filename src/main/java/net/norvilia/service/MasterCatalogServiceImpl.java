/*
 * Uploads the master store catalog from the local database to the REST backend and then sends the
 * sub-product update list. sendMasterCatalog does nothing unless the store is online and has a
 * non-blank master store key. It then signs in and sends the products under that key. Only after
 * the server reports success does it send the sub-products from the DAO. Failures are mailed and
 * rethrown as MerchantpulseException.
 */
package net.norvilia.service;

import java.util.List;

import net.norvilia.Mailer;
import net.norvilia.Main;
import net.norvilia.config.MasterStoreConfig;
import net.norvilia.dao.MasterStoreDAO;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.service.MasterCatalogService;
import net.norvilia.model.rest.LoginDetails;
import net.norvilia.model.rest.LoginResponse;
import net.norvilia.model.rest.masterstore.MasterCatalogResponse;
import net.norvilia.model.rest.masterstore.MasterStore;
import net.norvilia.model.rest.masterstore.Product;
import net.norvilia.model.rest.masterstore.ProductSubProduct;
import net.norvilia.model.rest.masterstore.UpdateProductSubProductRequest;
import net.norvilia.model.rest.masterstore.UpdateProductSubProductResponse;
import net.norvilia.rest.RestConsumer;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MasterCatalogServiceImpl implements MasterCatalogService {
	private static Logger logger = Logger.getLogger(MasterCatalogService.class);
	private MasterStoreConfig config;
	private RestConsumer consumer;
	private MasterStoreDAO dao;

	@Autowired
	public MasterCatalogServiceImpl(MasterStoreConfig config, MasterStoreDAO dao) {
		this.consumer = new RestConsumer(config.getRestLocation());
		this.config = config;
		this.dao = dao;
	}

	@Override
	public synchronized void sendMasterCatalog() {
		boolean isOnline = Main.isInternetAvailable();
		if(!isOnline) {
			new Mailer().logMail("Internet Not Available for Store: " + config.getStoreName());
			logger.debug("Internet Not Available for Store:");
			return;
		}
		
		String masterStoreKey = config.getMasterStoreKey();
		// A key that is null, empty or only spaces skips the whole job, including login.
		if(masterStoreKey != null && masterStoreKey.trim().length() != 0) {
			LoginResponse res = consumer.signIn(new LoginDetails(config.getRestUser(), config.getRestPassword()));
			if (res != null) {
				logger.debug("User logged in successfully.");
			} else {
				// Thrown before the try, so a login failure is neither mailed nor rewrapped.
				throw new MerchantpulseException("Error Occured while logging in USER for Store " + config.getStoreName());
			}
			
			try { 
				List<Product> p = dao.getMasterStoreProducts();
				if(p != null && p.size() > 0) {
					MasterStore store = new MasterStore();
					store.setMasterStoreKey(masterStoreKey);
					store.setProducts(p);
					MasterCatalogResponse r = consumer.sendMasterCatalog(store);
					if(!r.getSuccess()) {
						new Mailer().logMail("Problem occured at Server Side for Master Catalog for store " + config.getStoreName());
						throw new MerchantpulseException("Problem occured at Server Side for Master Catalog for store " + config.getStoreName());
					}
					// Fetched only after the catalog upload succeeded; its result is sent as is,
					// without an empty check like the one on products.
					List<ProductSubProduct> subProductions = dao.getUpdateSubProducts();
					UpdateProductSubProductRequest updateSubProReq = new UpdateProductSubProductRequest();
					updateSubProReq.setData(subProductions);
					UpdateProductSubProductResponse response = consumer.sentUpdateProductSubProduct(updateSubProReq);
					if(!response.isSuccess()) {
						new Mailer().logMail("Problem occured at Server Side for updateSubProd Job after Master Catalog Job for store " + config.getStoreName());
						throw new MerchantpulseException("Problem occured at Server Side for updateSubProd Job after Master Catalog Job for store " + config.getStoreName());
					}
					logger.debug("Send Master Catalog Job finished successfully.");
				} else {
					logger.debug("No Master Catalog available.");
				}
			} catch (Exception e) {
				// A server-side failure thrown above is caught here too, so it produces a second
				// mail; the rethrown exception keeps only the message, while the mailed one
				// carries the original cause.
				new Mailer().logMail("Error occured while sending master catalog for store " + config.getStoreName(), e);
				throw new MerchantpulseException("Error occured while sending master catalog for store " + config.getStoreName());
			}
		} else {  
			logger.debug("No Master Store Key available.");
		}
	}

}
