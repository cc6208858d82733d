/*
 * Declares two writes: saving products, with a clearProducts flag, and saving categories.
 */
package net.norvilia.dao;

import java.util.List;

import net.norvilia.model.rest.Category;
import net.norvilia.model.rest.Product;

public interface ProductCategoryDAO {

	void saveProducts(List<Product> response, boolean clearProducts);

	void saveCategories(List<Category> categories);

}
