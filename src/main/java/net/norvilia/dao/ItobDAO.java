package net.norvilia.dao;

import java.util.List;

import net.norvilia.itob.model.ItobOrder;
import net.norvilia.itob.model.ItobOrderDetail;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Contract for writing an itob order with its details into the point of sale.
 */
public interface ItobDAO {

	/**
	 * Returns true when every ticket of the order was written and committed.
	 */
	boolean pushToPOS(ItobOrder order, List<ItobOrderDetail> orderDetails);

	/**
	 * A POS product as it goes on a ticket line: id, name, code, unit price before tax and
	 * quantity.
	 */
	class Product {
		private String id;
		private String name;
		private String code;
		/**
		 * Price and quantity are plain doubles, so a product whose values were never set reads 0
		 * for both. That is the same as a real zero.
		 */
		private double priceSell;
		private double qty;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public double getPriceSell() {
			return priceSell;
		}

		public void setPriceSell(double priceSell) {
			this.priceSell = priceSell;
		}

		public double getQty() {
			return qty;
		}

		public void setQty(double qty) {
			this.qty = qty;
		}

		@Override
		public String toString() {
			// Logs every field in declaration order, so a logged product shows exactly what goes
			// on the ticket line.
			return new ToStringBuilder(this).append("id", id).append("name", name).append("code", code)
					.append("priceSell", priceSell).append("qty", qty).toString();
		}
	}
}
