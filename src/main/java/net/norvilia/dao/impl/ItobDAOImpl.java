/*
 * Posts an online order into point-of-sale tables as one or more receipts. pushToPOS first turns
 * the order details into product chunks through getProducts. getProducts looks each SKU up with
 * getProductID, removes the 10% tax from prices and adds a price-difference adjustment line.
 * Inside one transaction from the injected manager, each non-empty chunk then gets a receipt, a
 * ticket, ticket lines with inventory updates, a payment, a tax line and a pickup number
 * increment, in that order. A failure rolls the transaction back and reaches the caller as
 * MerchantpulseException.
 */
package net.norvilia.dao.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.sql.DataSource;

import net.norvilia.dao.ItobDAO;
import net.norvilia.dao.StoreDeliveryDAO;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.itob.model.ItobOrder;
import net.norvilia.itob.model.ItobOrderDetail;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.stereotype.Component;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

@Component
public class ItobDAOImpl implements ItobDAO {
	private static Logger logger = Logger.getLogger(ItobDAO.class);
	/**
	 * Returns the money value of the latest closed-cash row only while that row is still open (no
	 * end date); otherwise there is no row and queryForObject throws.
	 */
	private final String GET_MONEY_ID = "select money from closedcash where hostsequence = (select max(hostsequence) from closedcash) and dateend is null";
	private final String GET_TICKET_NUM = "SELECT LAST_INSERT_ID()";
	private final String UPDATE_TICKET_NUM = "UPDATE  TICKETSNUM SET ID = LAST_INSERT_ID(ID + 1)";
	private final String GET_PRODUCT_BY_CODE = "SELECT name, id FROM products WHERE CODE= ?";
	private JdbcTemplate jdbcTemplate;
	/**
	 * Supplies the single transaction that pushToPOS opens around the writes for all chunks.
	 */
	private DataSourceTransactionManager manager;
	/**
	 * Adjusts stock for each ticket line written.
	 */
	private StoreDeliveryDAO dao;
 	
	@Autowired
	public ItobDAOImpl(DataSource dataSource, DataSourceTransactionManager manager, StoreDeliveryDAO dao) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
		this.manager = manager;
		this.dao = dao;
	}
	
	/**
	 * The money id of the open cash session, read on every call so a new session is picked up.
	 */
	private String getMoneyId(){
		return getJdbcTemplate().queryForObject(GET_MONEY_ID, String.class);
	}
	
	private JdbcTemplate getJdbcTemplate() {
		if (this.jdbcTemplate == null)
			throw new MerchantpulseException("JDBC Template not Initialized for Stock Scan Product DAO.");
		return jdbcTemplate;
	}
	
	/**
	 * Resolves a barcode to the product id and name used on ticket lines.
	 */
	private Product getProductID(String barcode) {
		Product p = null;
		try {
			// queryForObject throws when no row matches and also when more than one does; both
			// cases land in the catch blocks below.
			p = getJdbcTemplate().queryForObject(GET_PRODUCT_BY_CODE, new Object[] {barcode}, new RowMapper<Product>() {
				@Override
				public Product mapRow(ResultSet rs, int rowNumber) throws SQLException {
					Product pr = new Product();
					pr.setName(rs.getString("name"));
					pr.setId(rs.getString("id"));
					pr.setCode(barcode);
					return pr;
				}
			});
		}catch(EmptyResultDataAccessException e) {
			p = null; // Product not Found by Code
		} catch (Exception e) {
			p = null; // Could not successfully retieve product
		}
		// A missing row, a lookup error or a blank id all fall back to the catch-all id
		// ON-MISC123, keeping the barcode in the name and code so the sale can still be posted.
		if(p == null || p.getId() == null || p.getId().isEmpty()) {
			p = new Product();
			p.setName("Unknown Product -"+barcode);
			p.setId("ON-MISC123"); // Unknown Product ID
			p.setCode(barcode);
		}
		return p;
	}
	
	/**
	 * Reads every pickup_number row and takes the last one returned; an empty table is an error
	 * that aborts the order in pushToPOS.
	 */
	private long getTicketid() {
		String query_ticketid = "SELECT id AS ticketid FROM pickup_number";
		List<Long> pickNumbers = getJdbcTemplate().queryForList(query_ticketid, Long.class);
		if(pickNumbers != null && !pickNumbers.isEmpty()) {
			return pickNumbers.get(pickNumbers.size() -1);
		}else {
			throw new MerchantpulseException("Pick Number not found");
		}
	}
	
	private List<List<Product>> getProducts(List<ItobOrderDetail> result_products) {
		double total_actual = 0.0;
		double total_fix = 0.0;
		List<List<Product>> products = new ArrayList<>();
		List<Product> prdList = new ArrayList<>();
		products.add(prdList);
		double runningTotal = 0.0D;
		// Chunk limit: once the running total of price times quantity reaches 2500, the current
		// item opens a new chunk. Example: items worth 1000, 1000 and 800 reach 2800 at the third
		// item, so the chunks are [1000, 1000] and [800].
		double cmpTotal = 2500D;
		for(ItobOrderDetail detail: result_products) {
			Product p = getProductID(detail.getSku());
			if (p == null) {
				p = new Product();
				p.setId("ON-MISC123");
				p.setName("Unknow Product");
				p.setCode(detail.getSku());
			}
			// An ampersand is replaced by "and"; the rest of the name is escaped into the ticket
			// line properties XML.
			String description = detail.getProductName().replace("&", "and");
			p.setName(description);
			double qty = Double.parseDouble(detail.getQty());
			double price = Double.parseDouble(detail.getPrice());
			// Prices arrive tax-inclusive; dividing by 1.10 stores the pre-tax price, so 11.00
			// becomes 10.00, and pushToPOS multiplies it back.
			p.setPriceSell(price/1.10);
			double old_price = Double.parseDouble(detail.getOldPrice()); 
			p.setQty(qty);
			runningTotal += (price*qty);
			if(runningTotal >= cmpTotal) {
				prdList = new ArrayList<>();
				products.add(prdList);
				// The new chunk's total starts at the item that overflowed, so an order whose
				// first item is worth 3000 leaves the first chunk empty, giving [] and [3000];
				// pushToPOS skips empty chunks.
				runningTotal = (price*qty);
			}
			prdList.add(p);
			total_fix += (price*qty)/1.10;
			total_actual += (old_price*qty)/1.10;
		}
		
		logger.info("Total Fix: "+total_fix);
		logger.info("Actual Fix: "+ total_actual);
		
		// Difference between the old and the charged pre-tax totals, posted as one extra line so
		// the receipt sums to the old prices. Example: qty 2 at old price 11 and price 9.90 gives
		// 20 - 18 = 2. It is negative when the charged price is higher.
		double adjustment = (total_actual - total_fix);
		if(adjustment != 0) {
			Product p = new Product();
			p.setId("ON-MISC123");
			p.setName("Adjustment Product");
			p.setQty(1.00D);
			p.setPriceSell(adjustment);
			runningTotal += adjustment;
			// The adjustment line can open its own chunk under the same 2500 rule.
			if(runningTotal >= cmpTotal) {
				prdList = new ArrayList<>();
				products.add(prdList);
				runningTotal = 0.00D;
			}
			prdList.add(p);
		}
		logger.info(products);
		for(List<Product> prdLists: products) {
			logger.info("Pring List");
			prdLists.forEach(p -> {
				logger.info(p);
			});
			logger.info("Pring List End");
		}
		return products;
	}
	
	/**
	 * Receipt row keyed by receiptid, tied to the open cash session and stamped with the current
	 * time.
	 */
	private void writeReceipt(String receiptid, String money ) {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>"
				+ "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">"
				+ "<properties><comment>TSG POS</comment></properties>";
		String query = "INSERT INTO receipts VALUES (?,?,?,?,null)";
		getJdbcTemplate().update(query, receiptid, money, LocalDateTime.now(), xml);
	}
	
	private void writeTicket(String receiptid, long ticketid) {
		String query = "INSERT INTO tickets VALUES (?,0,?,1,null,0)";
		getJdbcTemplate().update(query, receiptid, ticketid);
	}
	
	/**
	 * Inserts each product as a numbered line and updates its inventory; failures are collected
	 * rather than thrown and are returned to the caller.
	 */
	private List<Product> writeTicketLines(String receiptid, List<Product> productList) {
		long lines = 0;
		List<Product> failedPrds = new ArrayList<>();
		String query = "INSERT INTO ticketlines (ticket, line, product, attributesetinstance_id, units, price, taxid, attributes, remote, refunded) VALUES(?,?,?,?,?,?,?,?,?,?)";
		for(Product p: productList) {
			try {
				// The name is XML-escaped in both entries so characters such as < or quotes cannot
				// break the properties document.
				String attributes_xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>"
						+ "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">"
						+ "<properties><comment>TSG POS</comment>"
						+ "<entry key=\"product.taxcategoryid\">001</entry>"
						+ "<entry key=\"product.warranty\">false</entry>"
						+ "<entry key=\"product.verpatrib\">false</entry>"
						+ "<entry key=\"product.name\">"+StringEscapeUtils.escapeXml(p.getName())+"</entry>"
						+ "<entry key=\"product.service\">false</entry>"
						+ "<entry key=\"product.com\">false</entry>"
						+ "<entry key=\"PROMO\">Online Order"+receiptid+"</entry>"
						+ "<entry key=\"product.texttip\">"+StringEscapeUtils.escapeXml(p.getName())+"</entry>"
						+ "<entry key=\"product.categoryid\">001</entry>"
						+ "<entry key=\"product.vprice\">false</entry>"
						+ "<entry key=\"product.kitchen\">false</entry>"
						+ "</properties>";
				getJdbcTemplate().update(query, receiptid, lines, p.getId(), null, p.getQty(), p.getPriceSell(), "001", attributes_xml, "DELIVERED", "0");
				// The line number advances only after a successful insert, so a product whose
				// insert fails leaves no gap in the numbering.
				lines += 1 ;
				// Runs after the insert; if it throws, the line is already written but the product
				// is still reported as failed.
				dao.updateProductInventory(p.getId(), p.getQty(), p.getPriceSell());
			}catch(Exception e) {
				failedPrds.add(p);
				logger.info("Ticket Line failed for product id: "+p.getId(), e);
				e.printStackTrace();
			}
		}
		return failedPrds;
	}
	
	/**
	 * Recorded as a cheque, with total, paid and change given all set to the same amount.
	 */
	private void writePayment(String paymentid, String receiptid, double paymentamount) {
		String query = "INSERT INTO payments (id, receipt, payment, total, paid, changegiven, transid, returnmsg, notes, createddate)  values(?,?,?,?,?,?,?,?,?,?)";
		getJdbcTemplate().update(query, paymentid, receiptid, "cheque", paymentamount, paymentamount, paymentamount, null, "OK", null, LocalDate.now());
	}
	
	/**
	 * One tax line per receipt under tax id 001, holding the pre-tax base and the tax amount.
	 */
	private void writeTaxLines(String taxlineid, double untaxed_am, double total_tax, String receiptid) {
		String query = "INSERT INTO taxlines VALUES(?,?,?,?,?)";
		getJdbcTemplate().update(query, taxlineid, receiptid, "001", untaxed_am, total_tax);
	}
	
	/**
	 * Stores the pickup number just used plus one, so 41 becomes 42; the update has no filter, so
	 * it sets every row.
	 */
	private void writeTicketsNum(long ticketid) {
		ticketid += 1;
		String query = "Update pickup_number set ID = ?";
		getJdbcTemplate().update(query, ticketid);
	}

	@Override
	public boolean pushToPOS(ItobOrder order, List<ItobOrderDetail> orderDetails) {
		boolean result = false;
		try {
			String orderid = order.getIncrementId();
			// Parse errors in quantities or prices are thrown here, before any transaction is
			// opened, and end in the outer catch.
			List<List<Product>> productsList = getProducts(orderDetails);
		 	// One transaction is opened for the whole order and committed only after every chunk
		 	// has been written.
		 	TransactionDefinition txDef = new DefaultTransactionDefinition();
			TransactionStatus txStatus = manager.getTransaction(txDef);
			for(List<Product> products: productsList) { 
				if(products != null && products.size() > 0) {
					// Restores the tax-inclusive chunk total: a pre-tax price of 10.00 becomes
					// 11.00 again, times quantity.
					double payment = products.stream().mapToDouble(p -> {
						return (p.getPriceSell()*1.10) * p.getQty();
					}).sum();
					
					// Each chunk gets its own receipt, payment and tax line ids, made distinct by
					// a random UUID after the order's increment id.
					String receiptid = "ON-ITOB-"+ orderid+"-"+UUID.randomUUID().toString();
					String paymentid = "PAYITOB-"+orderid+"-"+UUID.randomUUID().toString();
					try {
					String money = getMoneyId();
					
					long ticketid = getTicketid();
					logger.info("Ticket ID: "+ ticketid);
					String taxlineid = "TAXITOB-"+ orderid+"-"+UUID.randomUUID().toString();
					// Splits the total at 10% tax: a payment of 110 gives 100 untaxed and 10 tax.
					double untaxed_am = payment/1.10;
					double total_tax = payment - untaxed_am;
					
						writeReceipt(receiptid, money);
						writeTicket(receiptid, ticketid);
						// The payment covers the full chunk total, so a failed ticket line rolls
						// the whole order back.
						if (!writeTicketLines(receiptid,  products).isEmpty()) {
							throw new MerchantpulseException("Ticket lines failed for Itob order " + orderid);
						}
						writePayment(paymentid, receiptid, payment);
						writeTaxLines(taxlineid, untaxed_am, total_tax, receiptid);
						writeTicketsNum(ticketid);	
					}catch(Exception e) {
						// Rolls back and rethrows; the outer catch wraps the error, so callers get
						// an exception rather than false.
						manager.rollback(txStatus);
						result = false;
						throw e;
					}
				}
			}
			manager.commit(txStatus);
			result = true;
		}catch(Exception e) {
			e.printStackTrace();
			throw new MerchantpulseException("Error while writing Itob order transactions", e);
		}
		return result;
	}
	
	
}
