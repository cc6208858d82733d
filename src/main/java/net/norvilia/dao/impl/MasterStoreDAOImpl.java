/*
 * Reads master-store product data from the products table through two fixed queries and maps each
 * row to a REST model. Both methods handle errors the same way. A row that fails to map sends a
 * mail naming the configured store and becomes null, and nulls are removed before the list is
 * returned.
 */
package net.norvilia.dao.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Objects;

import javax.sql.DataSource;

import net.norvilia.Mailer;
import net.norvilia.config.MasterStoreConfig;
import net.norvilia.dao.MasterStoreDAO;
import net.norvilia.model.rest.masterstore.Product;
import net.norvilia.model.rest.masterstore.ProductSubProduct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Component;

@Component
public class MasterStoreDAOImpl implements MasterStoreDAO {
	private JdbcTemplate jdbcTemplate;
	/**
	 * Union of two lists. The first is the sub-products referenced by parent products in
	 * categories 001 and 004, with the parent's reference as parentid. The second is the products
	 * in the listed categories, each with its own reference as parentid. UNION drops rows that
	 * appear in both halves, and column names come from the first select, which is why the mapper
	 * reads that select's aliases. Sell price adds 10% tax rounded to cents, so 10.00 gives 11.00.
	 */
	private static final String GET_MASTER_ST_PRODUCTS = 
			"SELECT pr.reference AS productid, pr.code AS barcode,"
			+ "pr.name AS productname, pr.sticks,  pr.sub_category AS subcat, "
			+ "pr.supplier AS supplierid, p.reference AS parentid, pr.category AS categoryid,  " + 
			"ROUND(pr.pricesell*1.1,2) AS sellPrice, ROUND(pr.pricebuy,2) AS cost, pr.taxcat AS taxId, ROUND(IFNULL(1/pr.sub_product_qty,1)) AS subProductQty, " + 
			"1 AS isInventory " + 
			"FROM products p  JOIN products pr ON p.sub_product=pr.reference  " + 
			"WHERE p.category IN (\"001\", \"004\") AND p.sub_product <> \"\" AND p.sub_product IS NOT NULL  UNION " + 
			" SELECT pr.reference AS productid, pr.code AS barcode, pr.name AS NAME, pr.sticks, pr.sub_category, pr.supplier, pr.reference AS parent,  " + 
			"pr.category, ROUND(pr.pricesell*1.1,2), ROUND(pr.pricebuy,2), pr.taxcat, ROUND(IFNULL(1/pr.sub_product_qty,1)), " + 
			" 1 AS isInventory FROM products pr WHERE pr.category IN (\"001\", \"004\", \"006\", \"0046\", \"00144\", \"00145\", "
			+ " \"8c241360-22f2-4e46-a3c8-8fa0a810eb9c\")";
			
	/**
	 * Products in the listed categories that point at a non-empty sub_product, used to refresh
	 * sub-product quantities.
	 */
	private static final String GET_UPDATE_SUB_PRODUCTS =
			"SELECT reference AS productid, sub_product_qty, sub_product FROM products " + 
			" WHERE sub_product IS NOT NULL AND sub_product <> \'\' AND category IN (\"001\", \"004\", \"006\", \"8c241360-22f2-4e46-a3c8-8fa0a810eb9c\")";
	/**
	 * Used only to name the store in failure mails.
	 */
	private MasterStoreConfig storeConfig; 
	@Autowired
	public MasterStoreDAOImpl(DataSource dataSource, MasterStoreConfig storeConfig) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
		this.storeConfig = storeConfig;
	}

	@Override
	public List<Product> getMasterStoreProducts() {
		List<Product> products = jdbcTemplate.query(GET_MASTER_ST_PRODUCTS, new RowMapper<Product>() {
			@Override
			public Product mapRow(ResultSet rs, int rowNumber) throws SQLException {
				try {
					Product p = new Product();
					p.setBarcode(rs.getString("barcode"));
					p.setCategoryId(rs.getString("categoryid"));
					p.setCost(rs.getDouble("cost"));
					// The query always returns 1 for isInventory.
					p.setIsInventory(rs.getInt("isInventory"));
					p.setParentId(rs.getString("parentid"));
					p.setProductName(rs.getString("productname"));
					p.setSellPrice(rs.getDouble("sellPrice"));
					p.setSticks(rs.getInt("sticks"));
					// Read as text, although the query produces a rounded number.
					p.setSubProductQty(rs.getString("subProductQty"));
					p.setSubcat(rs.getString("subcat"));
					p.setSubplierId(rs.getString("supplierid"));
					p.setTaxId(rs.getString("taxId"));
					p.setProductId(rs.getString("productid"));
					return p;
				}catch(Exception e) {
					// A new Mailer is created for each failing row, so several bad rows send
					// several mails.
					new Mailer().logMail("Problem getting master store product for store name:  "+storeConfig.getStoreName());
					return null;
				}
			}
		});
		// A row that failed to map was mailed and is left out.
		products.removeIf(Objects::isNull);
		return products;
	}

	@Override
	public List<ProductSubProduct> getUpdateSubProducts() {
		List<ProductSubProduct> subProducts = jdbcTemplate.query(GET_UPDATE_SUB_PRODUCTS, new RowMapper<ProductSubProduct>() {
			@Override
			public ProductSubProduct mapRow(ResultSet rs, int rowNumber) throws SQLException {
				try {
					ProductSubProduct p = new ProductSubProduct();
					p.setSubProductQty(rs.getString("sub_product_qty"));
					// getLong reads a missing sub_product as 0. A non-numeric value throws, and
					// that row is left out.
					p.setSubProduct(rs.getLong("sub_product"));
					p.setProductid(rs.getString("productid"));
					return p;
				}catch(Exception e) {
					// Same failure handling as getMasterStoreProducts: mail the store name and
					// drop the row.
					new Mailer().logMail("Problem getting production information for udateSubproducts job for store name:  "+storeConfig.getStoreName());
					return null;
				}
			}
		});
		subProducts.removeIf(Objects::isNull);
		return subProducts;
	}
}
