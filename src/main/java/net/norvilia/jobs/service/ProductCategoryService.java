/*
 * Declares three no-argument void operations for product and category data, with no checked
 * exceptions.
 */
package net.norvilia.jobs.service;

public interface ProductCategoryService {
	
	void getAndSaveProducsCategories();
	void getAndSaveFullProducsCategories();
	void getAndSaveTsgProducs();
}
