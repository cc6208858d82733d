/*
 * Writes category and product data received as model objects into the categories, products and
 * products_cat tables, each method running a fixed sequence of JDBC batches through one
 * JdbcTemplate. saveCategories first makes sure a configured default category exists and inserts
 * the other categories under it. It then shows or hides each category according to its flags and
 * finally resets the default category itself. saveProducts upserts every product, then adds
 * visible products to products_cat and removes hidden ones.
 */
package net.norvilia.dao.impl;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import net.norvilia.config.CategoryConfig;
import net.norvilia.dao.ProductCategoryDAO;
import net.norvilia.model.rest.Category;
import net.norvilia.model.rest.Product;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

@Component
public class ProductCategoryDAOImpl implements ProductCategoryDAO {
	private static Logger logger = Logger.getLogger(ProductCategoryDAO.class);

	/**
	 * Insert ignore leaves an existing row untouched, so these two statements only add missing
	 * categories and never rename one.
	 */
	private final String INSERT_DEFAULT_CAT = "insert ignore into categories(id,name,parentid) values (?,?,?)";
	private final String INSERT_CAT = " insert ignore into categories(id,name,parentid) values (?, ?, ?)";
	/**
	 * The single placeholder in (?) receives one id per batch entry.
	 */
	private final String UPDATE_CAT_ACTIVE = "update categories set parentid=?, catshowname=true where id in (?)";
	/**
	 * A category that is not active takes itself as parent and gets catshowname false.
	 */
	private final String UPDATE_CAT_INACTIVE = "update categories set parentid=id, catshowname=false where id in (?)";
	private final String UPDATE_DEFAULT_CAT = "update categories set parentid=null, catshowname=true where id= ?";
	private final String INSERT_PRODUCT_CAT = "Insert ignore into products_cat(product) values (?)";
	private final String DEL_PRODUCT_CAT = "delete from products_cat where product = ?";
	/**
	 * Upsert on the table's unique keys: an existing product gets every listed column replaced
	 * except ID and CODE.
	 */
	private final String INSERT_PRODUCT = "INSERT INTO products(ID, REFERENCE, CODE, NAME, PRICEBUY, PRICESELL, CATEGORY, TAXCAT, isvprice, display, SUB_CATEGORY, ISCTN) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?) ON DUPLICATE KEY UPDATE PRICEBUY = VALUES(PRICEBUY), PRICESELL=VALUES(PRICESELL), CATEGORY=VALUES(CATEGORY), NAME=VALUES(NAME), TAXCAT=VALUES(TAXCAT), isvprice=VALUES(isvprice), display=VALUES(display), REFERENCE=VALUES(REFERENCE), SUB_CATEGORY=VALUES(SUB_CATEGORY), ISCTN=VALUES(ISCTN)";
	private final String INSERT_TSG_PRODUCT = "INSERT INTO products(ID, REFERENCE, CODE, NAME, PRICEBUY, PRICESELL, CATEGORY, TAXCAT, isvprice, display, SUB_CATEGORY, ISCTN, SUB_PRODUCT, STICKS) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,?) ON DUPLICATE KEY UPDATE PRICEBUY = VALUES(PRICEBUY), PRICESELL=VALUES(PRICESELL), CATEGORY=VALUES(CATEGORY), NAME=VALUES(NAME), TAXCAT=VALUES(TAXCAT), isvprice=VALUES(isvprice), display=VALUES(display), REFERENCE=VALUES(REFERENCE), SUB_CATEGORY=VALUES(SUB_CATEGORY), ISCTN=VALUES(ISCTN), SUB_PRODUCT=VALUES(SUB_PRODUCT), STICKS=VALUES(STICKS)";

	private JdbcTemplate jdbcTemplate;
	
	private CategoryConfig config;
	@Autowired
	public ProductCategoryDAOImpl(DataSource dataSource, CategoryConfig config) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
		this.config = config;
	}

	@Override
	public void saveCategories(List<Category> categories) {

		// The default category is inserted first, with a null parent; every category inserted
		// below names it as parentid.
		jdbcTemplate.update(INSERT_DEFAULT_CAT, new Object[] { config.getDefaultCategoryId(), config.getDefaultCategoryName(), null });

		jdbcTemplate.batchUpdate(INSERT_CAT, new BatchPreparedStatementSetter() {
			public void setValues(PreparedStatement ps, int i) throws SQLException {
				Category cat = categories.get(i);
				logger.debug("Save Category Insert: " + cat);
				ps.setString(1, cat.getCategoryid());
				ps.setString(2, cat.getCategoryname());
				ps.setString(3, config.getDefaultCategoryId());
			}

			public int getBatchSize() {
				return categories.size();
			}
		});

		// Active means both isactive and isvisible equal 1. Such categories are re-attached to the
		// default category and shown, which also undoes an earlier inactive update.
		List<Category> activeCats = categories.stream().filter(c -> c.getIsactive() == 1 && c.getIsvisible() == 1).collect(Collectors.toList());
		jdbcTemplate.batchUpdate(UPDATE_CAT_ACTIVE, new BatchPreparedStatementSetter() {
			public void setValues(PreparedStatement ps, int i) throws SQLException {
				Category cat = activeCats.get(i);
				logger.debug("Save Category Update Active: " + cat);
				ps.setString(2, cat.getCategoryid());
				ps.setString(1, config.getDefaultCategoryId());
			}

			public int getBatchSize() {
				return activeCats.size();
			}
		});

		// Inactive is every category whose id matches no active category's id, so each id lands in
		// exactly one update batch. An id listed twice with different flags counts as active.
		List<Category> inActiveCats = categories.stream().filter(c -> !activeCats.stream().anyMatch(c1 -> c1.getCategoryid().equals(c.getCategoryid()))).collect(Collectors.toList());
		jdbcTemplate.batchUpdate(UPDATE_CAT_INACTIVE, new BatchPreparedStatementSetter() {
			public void setValues(PreparedStatement ps, int i) throws SQLException {
				Category cat = inActiveCats.get(i);
				logger.debug("Save Category Update In-Active: " + cat);
				ps.setString(1, cat.getCategoryid());
			}

			public int getBatchSize() {
				return inActiveCats.size();
			}
		});

		// Runs last so the default category ends with a null parent and catshowname true, even if
		// it was also in the input list and was set inactive above.
		jdbcTemplate.update(UPDATE_DEFAULT_CAT, new Object[] { config.getDefaultCategoryId() });

	}

	@Override
	public void saveProducts(List<Product> products, boolean isTSG) {
		// TSG products use the statement with two extra columns; parameters 13 and 14 are set only
		// in that case, matching its placeholder count.
		String INSERT_QUERY = INSERT_PRODUCT;
		if (isTSG) {
			INSERT_QUERY = INSERT_TSG_PRODUCT;
		}

		jdbcTemplate.batchUpdate(INSERT_QUERY, new BatchPreparedStatementSetter() {

			public void setValues(PreparedStatement ps, int i) throws SQLException {
				Product p = products.get(i);
				logger.debug("Save Product Insert: " + p);
				ps.setString(1, p.getId());
				ps.setString(2, p.getRef());
				ps.setString(3, p.getBarcode());
				ps.setString(4, p.getProductname());
				ps.setDouble(5, p.getCost());
				ps.setDouble(6, p.getPricesell());
				ps.setString(7, p.getCategoryid());
				ps.setString(8, p.getTaxid());
				// isvariable and isctn arrive as ints; only the value 1 is stored as true.
				ps.setBoolean(9, p.getIsvariable() == 1);
				ps.setString(10, p.getDisplay());
				ps.setString(11, p.getSubCategory());
				ps.setBoolean(12, p.getIsctn()== 1);
				if (isTSG) {
					ps.setString(13, p.getSubProduct());
					ps.setString(14, p.getSticks());
				}
			}

			public int getBatchSize() {
				return products.size();
			}
		});

		// Products are split by getIsvisible. Visible ones are added to products_cat, where insert
		// ignore skips those already present, and the rest are deleted from it, so products_cat
		// membership follows each product's visibility.
		List<Product> activeProducts = products.stream().filter(p -> p.getIsvisible()).collect(Collectors.toList());
		jdbcTemplate.batchUpdate(INSERT_PRODUCT_CAT, new BatchPreparedStatementSetter() {
			public void setValues(PreparedStatement ps, int i) throws SQLException {
				Product p = activeProducts.get(i);
				logger.debug("Save Product Category Insert: " + p);
				ps.setString(1, p.getId());
			}

			public int getBatchSize() {
				return activeProducts.size();
			}
		});

		List<Product> delProducts = products.stream().filter(p -> !p.getIsvisible()).collect(Collectors.toList());
		jdbcTemplate.batchUpdate(DEL_PRODUCT_CAT, new BatchPreparedStatementSetter() {
			public void setValues(PreparedStatement ps, int i) throws SQLException {
				Product p = delProducts.get(i);
				logger.debug("Delete Product Category: " + p);
				ps.setString(1, p.getId());
			}

			public int getBatchSize() {
				return delProducts.size();
			}
		});

	}

}
