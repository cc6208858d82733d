package net.norvilia.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Contract for writing a stock scan into the point of sale as one ticket.
 */
public interface StockScanProductDAO {

	/**
	 * Takes the scanned quantity of each product reference and returns the products that went on
	 * the ticket and those that did not.
	 */
	PassFailProductLists pushToPOS(Map<String, Double> barcodeWithQty);

	/**
	 * A POS product with its category and sub-category, used to price the scan.
	 */
	class Product extends ItobDAO.Product {
		private String category;
		/**
		 * The field and its accessors keep the underscore, so bean-property lookups see the name
		 * "sub_cat".
		 */
		private String sub_cat;

		public String getCategory() {
			return category;
		}

		public void setCategory(String category) {
			this.category = category;
		}

		public String getSub_cat() {
			return sub_cat;
		}

		public void setSub_cat(String sub_cat) {
			this.sub_cat = sub_cat;
		}
	}

	/**
	 * The products that passed and those that failed; both lists start empty.
	 */
	class PassFailProductLists {
		/**
		 * Both lists are created with the object and have no setters. Callers add to the returned
		 * lists, which are never null.
		 */
		private List<Product> pass = new ArrayList<>();
		private List<Product> fail = new ArrayList<>();

		public List<Product> getPass() {
			return pass;
		}

		public List<Product> getFail() {
			return fail;
		}
	}
}
