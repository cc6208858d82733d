/*
 * Declares two reads: master-store products, and the product/sub-product pairs to update.
 */
package net.norvilia.dao;

import java.util.List;

import net.norvilia.model.rest.masterstore.Product;
import net.norvilia.model.rest.masterstore.ProductSubProduct;

public interface MasterStoreDAO {

	List<Product> getMasterStoreProducts();

	List<ProductSubProduct> getUpdateSubProducts();

}
