/*
 * Records a batch of scanned barcodes and quantities as a completed point-of-sale sale in the POS
 * database. pushToPOS first reads the open cash session and the next ticket number. It then calls
 * getProducts, which prices each barcode through getProductPrices; that method derives a
 * tax-inclusive, promotion-discounted price for each product reference. Barcodes that have a price
 * go to the pass list and are written as a receipt, ticket, ticket lines, payment and tax line,
 * all keyed by one UUID; the others go to the fail list. All SQL runs through one JdbcTemplate
 * built from the injected DataSource.
 */
package net.norvilia.dao.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.sql.DataSource;

import net.norvilia.dao.StockScanProductDAO;
import net.norvilia.exceptions.MerchantpulseException;

import org.apache.commons.math3.util.Precision;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Component;

@Component
public class StockScanProductDAOImpl implements StockScanProductDAO {
	private static Logger logger = Logger.getLogger(StockScanProductDAO.class);
	private JdbcTemplate jdbcTemplate;
	/**
	 * Takes the money id of the cash session with the highest hostsequence, and only if that
	 * session has no end date, so a closed latest session yields no row.
	 */
	private final String GET_MONEY_ID = "select money from closedcash where hostsequence = "
			+ "(select max(hostsequence) from closedcash) and dateend is null";
	private final String GET_TICKET_NUM = "SELECT LAST_INSERT_ID()";
	/**
	 * MySQL's LAST_INSERT_ID(expr) both increments the counter and records the new value for the
	 * SELECT LAST_INSERT_ID() that follows.
	 */
	private final String UPDATE_TICKET_NUM = "UPDATE  TICKETSNUM SET ID = LAST_INSERT_ID(ID + 1)";
	/**
	 * Distinct sub-categories of the five listed categories; only these can receive promotion
	 * discounts in getProductPrices.
	 */
	private final String GET_ALL_PROMOTIONS_SUBCAT = "select sub_category from products where category in ('001','002','003','004','006') and sub_category is not null group by sub_category";	
	/**
	 * Totals the packet (amount) and carton (ctnamount) discounts per article category over
	 * promotions that are active today, not marked expired, and either received or with remote
	 * null; a missing sum becomes 0.
	 */
	private final String GET_ALL_PROMOTIONS = "SELECT articlecategory, ifnull(SUM(amount),0) as amount, ifnull(SUM(ctnamount),0) as ctnamount FROM promo_header "
			+ "WHERE date(startdate)<=curdate() AND date(enddate)>=curdate() AND markedexpired=0 AND "
			+ "(remote = 'RECEIVED' OR remote IS NULL) GROUP BY articlecategory";
	private final String GET_ALL_PRODUCTS = "SELECT REFERENCE, category, sub_category, pricesell from products;";
	private final String GET_PRODUCT_BY_CODE = "SELECT name, id, CODE FROM products WHERE REFERENCE= ?";
	
	/**
	 * Builds the template directly from the injected DataSource; the template is the only
	 * connection state the class keeps.
	 */
	@Autowired
	public StockScanProductDAOImpl(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	/**
	 * Returns the pass/fail split even when nothing passes; in that case no rows are written, but
	 * the ticket counter has already been advanced.
	 */
	@Override
	public PassFailProductLists pushToPOS(Map<String,Double> items) {
		PassFailProductLists productsByBarcodes = null;
		
		try {
			// One UUID ties the receipt, payment and tax line ids together, and the ticket and
			// ticket lines reuse the receipt id.
			String unique = UUID.randomUUID().toString();
			String receiptid = "SS-"+unique;
			String paymentid = "SSPAY-"+unique;

			String money = this.getMoneyId();
			long ticketid = this.getTicketid();
			String taxlineid = "SSTAX-"+unique; 
			
			productsByBarcodes = this.getProducts(items);
			if(productsByBarcodes!=null && productsByBarcodes.getPass()!=null && productsByBarcodes.getPass().size()>0){
		
				double transAmount = 0;
				
				for (Product p : productsByBarcodes.getPass()){
					transAmount += (p.getQty()*p.getPriceSell());
				}
				
				// Adds 10% tax to the summed ex-tax line totals, with no rounding: two units at
				// 8.64 give transAmount 17.28, taxedAmount 19.008 and tax 1.728.
				double taxedAmount = ( transAmount + (transAmount*0.10));
				double tax = (taxedAmount - transAmount);
				
				// The receipt is written first; the ticket, lines, payment and tax line all carry
				// its id.
				this.writeReceipt(receiptid, money);
				this.writeTicket(receiptid, ticketid);  
				this.writeTicketLines(receiptid, productsByBarcodes);
				this.writePayment(paymentid, receiptid, taxedAmount);
				this.writeTaxLines(taxlineid ,transAmount, tax, receiptid);
			
			}
			return productsByBarcodes;

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure from the id lookups or the writes is rethrown as a
			// MerchantpulseException, per-line insert failures inside writeTicketLines too.
			throw new MerchantpulseException("Error while writing transactions", e);
		}

	}

	/**
	 * Inserts the receipt against the open cash session, with the current time and a minimal Java
	 * properties XML as the attributes; the fifth column is left null.
	 */
	private void writeReceipt(String receiptid, String money) {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?><!DOCTYPE properties SYSTEM "
				+ "\"http://java.sun.com/dtd/properties.dtd\"><properties>"
				+ "<comment>TSG POS</comment></properties>";
		String query = "INSERT INTO receipts VALUES (?,?,?,?,null)";

		this.getJdbcTemplate().update(query, new Object[] { receiptid, money, LocalDateTime.now(), xml });
	}

	/**
	 * Throws instead of returning null, so callers never dereference a missing template.
	 */
	private JdbcTemplate getJdbcTemplate() {
		if (this.jdbcTemplate == null) {
			throw new MerchantpulseException("JDBC Template not Initialized for Stock Scan Product DAO.");
		}
		return this.jdbcTemplate;
	}

	/**
	 * Stores the ticket under the receipt id with the number taken from TICKETSNUM; the other
	 * columns are fixed constants.
	 */
	private void writeTicket(String receiptid, long ticketid) {
		String query = "INSERT INTO tickets VALUES (?,0,?,1,null,0)";
		this.getJdbcTemplate().update(query, new Object[] { receiptid, ticketid });

	}

	private void writeTicketLines(String receiptid, PassFailProductLists productsByBarcodes) {
		// Line numbers start at 0 and advance only after a successful insert, so lines are
		// numbered in pass-list order.
		long lines = 0;
		String query = "INSERT INTO ticketlines (ticket, line, product, attributesetinstance_id, units, price, "
				+ "taxid, attributes, remote, refunded) VALUES(?,?,?,?,?,?,?,?,?,?)";
		for (Product p : productsByBarcodes.getPass()) {
			try {
				// Product names are XML-escaped before they go into the properties XML, which also
				// records the receipt id under the PROMO key.
				String attributes_xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?><!DOCTYPE properties SYSTEM "
						+ "\"http://java.sun.com/dtd/properties.dtd\"><properties>"
						+ "<comment>TSG POS</comment><entry key=\"product.taxcategoryid\">001</entry><entry key=\"product.warranty\">false"
						+ "</entry><entry key=\"product.verpatrib\">false</entry><entry key=\"product.name\">"
						+ StringEscapeUtils.escapeXml(p.getName())
						+ "</entry><entry key=\"product.service\">false</entry><entry key=\"product.com\">false</entry>"
						+ "<entry key=\"PROMO\">Online Order"
						+ receiptid
						+ "</entry><entry key=\"product.texttip\">"
						+ StringEscapeUtils.escapeXml(p.getName())
						+ "</entry><entry key=\"product.categoryid\">001</entry><entry key=\"product.vprice\">false</entry>"
						+ "<entry key=\"product.kitchen\">false</entry></properties>";
				// The unit price is the ex-tax price set in getProducts, and tax id 001 matches
				// the tax line written later.
				this.getJdbcTemplate().update(query, new Object[] { receiptid, lines, p.getId(), null, p.getQty(),
						p.getPriceSell(), "001", attributes_xml, "DELIVERED", "0" });

				++lines;
			} catch (Exception e) {
				// The totals already computed include this product, so a failed line fails the
				// whole push.
				logger.info("Ticket Line failed for product id: " + p.getId(), e);
				throw new MerchantpulseException("Ticket Line failed for product id: " + p.getId(), e);
			}
		}
	}

	/**
	 * Records the full taxed amount as total, paid and change given, with payment type "free" and
	 * the current date.
	 */
	private void writePayment(String paymentid, String receiptid, double paymentamount) {
		String query = "INSERT INTO payments (id, receipt, payment, total, paid, changegiven, "
				+ "transid, returnmsg, notes, createddate)  values(?,?,?,?,?,?,?,?,?,?)";
		this.getJdbcTemplate().update(query,
				new Object[] { paymentid, receiptid, "free", paymentamount, paymentamount, paymentamount, null, "OK",
						null, LocalDate.now() });
	}
	
	/**
	 * A single tax line holds the ex-tax base and the tax for tax id 001 across all ticket lines.
	 */
	private void writeTaxLines(String taxlineid, double untaxed_am, double total_tax, String receiptid) {
		String query = "INSERT INTO taxlines VALUES(?,?,?,?,?)";
		this.getJdbcTemplate().update(query,
				new Object[] { taxlineid, receiptid, "001", untaxed_am, total_tax});
	}

	private void writeTicketsNum(String ticketid) {
		ticketid += 1;
		String query = "Update pickup_number set ID = ?";
		this.getJdbcTemplate().update(query, new Object[] { ticketid });
	}

	private String getMoneyId() {
		// The open cash session is read on every push, so a new session is picked up. If the
		// query finds no open row, queryForObject throws and the whole push fails.
		return this.getJdbcTemplate().queryForObject(GET_MONEY_ID, String.class);
	}

	/**
	 * Prices are loaded once per push, then each barcode is looked up on its own. A barcode with
	 * no price goes to the fail list with its product data but no quantity set.
	 */
	private PassFailProductLists getProducts(Map<String,Double> items) {
		PassFailProductLists products = new PassFailProductLists();
		Map<String, Double> prices = this.getProductPrices();
		items.forEach((barcode,qty) -> {
			Product p = this.getProductID(barcode);
			if ( prices.containsKey(barcode) ) {
				p.setQty(qty);
				double prdPrice = prices.get(barcode);
				// The stored price includes 10% tax, so dividing by 1.1 recovers the ex-tax unit
				// price, rounded to 2 decimals: 9.50 becomes 8.636... and then 8.64.
				p.setPriceSell( (Precision.round(prdPrice/1.1,2)) );
				products.getPass().add(p);
			}
			else {
				products.getFail().add(p);
			}
		}); 
		
		return products;
	}

	/**
	 * Never returns null. A missing row, or a row with a null or empty id, becomes a placeholder
	 * product named after the barcode with id ON-MISC123. If more than one row matches, the
	 * exception is not caught and propagates.
	 */
	private Product getProductID(String barcode) {
		Product p = null;
		try {
			p = this.getJdbcTemplate().queryForObject(GET_PRODUCT_BY_CODE, new Object[] { barcode },
					new RowMapper<Product>() {

						@Override
						public Product mapRow(ResultSet rs, int row)
								throws SQLException {
							Product p = new Product();
							p.setName(rs.getString("name"));
							p.setId(rs.getString("id"));
							p.setCode(barcode);
							return p;
						}

					});
		} catch (EmptyResultDataAccessException e) {
			p = null;
		}	
		
		if (p==null || p.getId() == null || p.getId().isEmpty()) {
			p = new Product();
			p.setName("Unknown Product -"+ barcode);
			p.setId("ON-MISC123");
			p.setCode(barcode);
		}

		return p;
	}

	// increments the ticket counter and reads back the new value
	private long getTicketid() {
		this.getJdbcTemplate().update(UPDATE_TICKET_NUM);
		return this.getJdbcTemplate().queryForObject(GET_TICKET_NUM, Long.class);

	} 

	/**
	 * Builds a map from product reference to tax-inclusive unit price, less any promotion discount
	 * for the product's sub-category; every row of products gets an entry.
	 */
	private Map<String, Double> getProductPrices() {
		Map<String, Double> prices = new HashMap<String, Double>();
		// Each row becomes a single-entry map from sub-category to zero discounts, which the
		// promotion loop below fills in place.
		List<Map<String,CartonPacketAmounts>> catPktBySubCat = this.getJdbcTemplate().query(GET_ALL_PROMOTIONS_SUBCAT, 
			new RowMapper<Map<String,CartonPacketAmounts>>(){
				public Map<String,CartonPacketAmounts> mapRow(ResultSet rs, int rownum) throws SQLException
				{	
					Map<String,CartonPacketAmounts> p = new HashMap<String,CartonPacketAmounts>();
					p.put(rs.getString("sub_category"), new CartonPacketAmounts(0,0));
					return p;
				}				
			}
		);
		
		List<PromoHeader> promoHeaders = jdbcTemplate.query(GET_ALL_PROMOTIONS, new RowMapper<PromoHeader>() {
			public PromoHeader mapRow(ResultSet rs, int rownum) throws SQLException 
			{	
				PromoHeader ph = new PromoHeader();
				ph.setAmount(rs.getDouble("amount"));
				ph.setArticleCategory(rs.getString("articlecategory"));
				ph.setCtnAmount( rs.getDouble("ctnamount") );
				return ph;
			}
		});
		// A promotion goes to the first sub-category entry that matches its article category;
		// article categories with no such entry are ignored.
		promoHeaders.forEach( ph -> {
			for (Map<String,CartonPacketAmounts> ctp : catPktBySubCat) {
				if (ctp.containsKey(ph.getArticleCategory())){
					CartonPacketAmounts cpa = ctp.get(ph.getArticleCategory());
					cpa.setCtn(ph.getCtnAmount());
					cpa.setPkt(ph.getAmount());
					ctp.put(ph.getArticleCategory(), cpa);
					break;
				}
			}
			
		});
		
		List<Product> products = jdbcTemplate.query(GET_ALL_PRODUCTS, new RowMapper<Product>(){

			@Override
			public Product mapRow(ResultSet rs, int rownum) throws SQLException {
				Product p = new Product();
				p.setCategory(rs.getString("category"));
				p.setCode(rs.getString("REFERENCE"));
				p.setPriceSell( rs.getDouble("pricesell") );
				p.setSub_cat( rs.getString("sub_category") );
				return p;
			}
		});
		
		// A product whose sub-category is absent from the promotion list keeps zero discounts.
		products.forEach(p -> {
			CartonPacketAmounts tempPrices = new CartonPacketAmounts(0,0);
			for(Map<String,CartonPacketAmounts> e : catPktBySubCat){
				if(e.containsKey(p.getSub_cat())){
					tempPrices = e.get(p.getSub_cat());
					break;
				}
			}
			
			// Category 001 takes the carton discount: price 10.00 with a 1.50 carton discount
			// gives 11.00 - 1.50 = 9.50.
			if (p.getCategory().equalsIgnoreCase("001")) {
				// (price * 1.10) - carton discount
				double price = (( p.getPriceSell()*1.10) - tempPrices.getCtn() );
				prices.put(p.getCode(), price);
			} else if (p.getCategory().equalsIgnoreCase("002") ||  p.getCategory().equalsIgnoreCase("006")) {
				// Categories 002 and 006 take the packet discount instead; any other category only
				// has the 10% tax added.
				double price =  (( p.getPriceSell() *1.10) - tempPrices.getPkt() );
				prices.put(p.getCode(), price);
			} else {
				double price = (p.getPriceSell()*1.10);
				prices.put(p.getCode(), price);
			}
		});

		return prices;
	}

	/**
	 * Discount amounts for one sub-category: ctn is the carton discount and pkt the packet
	 * discount.
	 */
	private class CartonPacketAmounts{
		double ctn;
		double pkt;
		
		public CartonPacketAmounts(double ctn, double pkt){
			this.ctn=ctn;
			this.pkt=pkt;
		}
		
		public double getCtn() {
			return ctn;
		}
		public void setCtn(double ctn) {
			this.ctn = ctn;
		}
		public double getPkt() {
			return pkt;
		}
		public void setPkt(double pkt) {
			this.pkt = pkt;			
		}
	}
	
	/**
	 * One aggregated promotion row for an article category: amount is the summed packet discount
	 * and ctnAmount the summed carton discount.
	 */
	private class PromoHeader {
		String articleCategory;
		double amount;
		double ctnAmount;
		
		public PromoHeader(){}
		public PromoHeader(String articleCategory, double amount, double ctnAmount){
			this.articleCategory=articleCategory;
			this.amount = amount;
			this.ctnAmount=ctnAmount;
		}
		public String getArticleCategory() {
			return articleCategory;
		}

		public void setArticleCategory(String articleCategory) {
			this.articleCategory = articleCategory;
		}

		public double getAmount() {
			return amount;
		}

		public void setAmount(double amount) {
			this.amount = amount;
		}

		public double getCtnAmount() {
			return ctnAmount;
		}

		public void setCtnAmount(double ctnAmount) {
			this.ctnAmount = ctnAmount;
		}
	}
	
}
