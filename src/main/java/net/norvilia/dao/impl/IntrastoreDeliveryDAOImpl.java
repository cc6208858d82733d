/*
 * Records an intrastore delivery in the POS tables as one or more voucher-paid sales tickets.
 * pushToPOS splits the delivery lines into batches through getProducts. For each non-empty batch
 * it reads a ticket number from pickup_number, writes the receipt, ticket, ticket lines, payment
 * and tax line, and then stores the next ticket number. Delivery prices are treated as including a
 * 10% tax: line prices are divided by 1.1, and the payment multiplies them back by 1.1. Ticket
 * lines also adjust inventory through the injected StoreDeliveryDAO, and the cash-session money id
 * is cached in a static field shared by all instances.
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

import net.norvilia.dao.IntrastoreDeliveryDAO;
import net.norvilia.dao.ItobDAO.Product;
import net.norvilia.dao.StoreDeliveryDAO;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.model.rest.storedelivery.StoreIntrastoreDelivery;
import net.norvilia.model.rest.storedelivery.StoreIntrastoreDeliveryDetail;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.stereotype.Component;

@Component
public class IntrastoreDeliveryDAOImpl implements IntrastoreDeliveryDAO {
	private static Logger logger = Logger.getLogger(IntrastoreDeliveryDAO.class);

	/**
	 * Selects the money id of the closedcash row with the highest hostsequence, but only when that
	 * row has no end date. If it has one, no row comes back and queryForObject throws.
	 */
	private final String GET_MONEY_ID = "select money from closedcash where hostsequence = (select max(hostsequence) from closedcash) and dateend is null";
	private final String GET_TICKET_NUM = "SELECT LAST_INSERT_ID()";
	private final String UPDATE_TICKET_NUM = "UPDATE  TICKETSNUM SET ID = LAST_INSERT_ID(ID + 1)";
	/**
	 * Looks a product up by its REFERENCE column, matched against the delivery line's product id.
	 */
	private final String GET_PRODUCT_BY_CODE = "SELECT name, id, CODE FROM products WHERE REFERENCE= ?";
	private JdbcTemplate jdbcTemplate;
	private DataSourceTransactionManager manager;
	/**
	 * Set after the first successful lookup, then reused by every later call in any instance
	 * without querying again.
	 */
	private static String moneyId = null;
	/**
	 * Used only to update inventory for each ticket line written.
	 */
	private StoreDeliveryDAO dao;

	@Autowired
	public IntrastoreDeliveryDAOImpl(DataSource dataSource, DataSourceTransactionManager manager,
			StoreDeliveryDAO dao) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
		this.manager = manager;
		this.dao = dao;
	}

	/**
	 * Every query in this class goes through here, which throws MerchantpulseException if no
	 * template is set.
	 */
	private JdbcTemplate getJdbcTemplate() {
		if (jdbcTemplate == null) {
			throw new MerchantpulseException("JDBC Template not Initialized for Stock Scan Product DAO.");
		}
		return jdbcTemplate;
	}

	private String getMoneyId() {
		if (moneyId == null || moneyId.isEmpty()) {
			moneyId = getJdbcTemplate().queryForObject(GET_MONEY_ID, String.class);
		}
		return moneyId;
	}

	/**
	 * Never returns null. No match, several matches or any query error give a placeholder product
	 * with id ON-MISC123, a name built from the reference, and the reference as its code.
	 */
	private Product getProductID(String reference) {
		Product p = null;
		try {
			p = getJdbcTemplate().queryForObject(GET_PRODUCT_BY_CODE, new Object[] { reference }, new RowMapper<Product>() {
				@Override
				public Product mapRow(ResultSet rs, int rowNumber) throws SQLException {
					Product pr = new Product();
					pr.setName(rs.getString("name"));
					pr.setId(rs.getString("id"));
					pr.setCode(rs.getString("CODE"));
					return pr;
				}
			});
		} catch (EmptyResultDataAccessException e) {
			p = null;
		} catch (Exception e) {
			p = null;
		}
		if (p == null || p.getId() == null || p.getId().isEmpty()) {
			p = new Product();
			p.setName("Unknown Product -" + reference);
			p.setId("ON-MISC123");
			p.setCode(reference);
		}
		return p;
	}

	/**
	 * Returns the last id in the order the database lists pickup_number rows, and throws when the
	 * table is empty. writeTicketsNum later stores this id plus one.
	 */
	private long getTicketid() {

		String query_ticketid = "SELECT id AS ticketid FROM pickup_number";
		List<Long> pickNumbers = getJdbcTemplate().queryForList(query_ticketid, Long.class);

		if (pickNumbers != null && !pickNumbers.isEmpty()) {
			return pickNumbers.get(pickNumbers.size() - 1);
		} else {
			throw new MerchantpulseException("Pick Number not found");
		}
	}

	/**
	 * Groups lines into batches by a running gross total. Each line adds price times units; once
	 * the total reaches 2500, a new batch starts with that line, and the total restarts from that
	 * line's value. Gross values 1200, 1000 and 800 give running totals of 1200, 2200 and 3000, so
	 * the batches are [1200, 1000] and [800]. A first line of 2500 or more leaves the first batch
	 * empty. Any line of 2500 or more ends up alone in its own batch, and an empty detail list
	 * yields one empty batch.
	 */
	private List<List<Product>> getProducts(List<StoreIntrastoreDeliveryDetail> result_products) {
		double total_actual =0; 
		double total_fix = 0;
		List<List<Product>> products = new ArrayList<>();
		List<Product> prdList = new ArrayList<>();
		products.add(prdList);
		double runningTotal = 0;
		double cmpTotal = 2500d;
		for (StoreIntrastoreDeliveryDetail detail : result_products) {
			Product p = getProductID(detail.getProductid());
			if(p == null) { 
				p = new Product(); 
				p.setId("ON-MISC123");
				p.setName("Unknow Product"); 
				p.setCode(detail.getProductid());
			}

			// Ampersands are replaced because writeTicketLines puts the name unescaped into the
			// line's XML properties.
			String description = p.getName().replace("&", "and");
			p.setName(description);

			double qty = detail.getUnits();
			double price = detail.getPrice();
			// A price of 11.00 is stored as 10.00.
			p.setPriceSell(price/1.1);//remove tax
			p.setQty(qty);
			runningTotal = runningTotal + (price*qty);

			// The line that crosses the limit goes into the new batch, not the old one.
			if (runningTotal >=cmpTotal) {
				//Create new List
				prdList =  new ArrayList<>();
				products.add(prdList);
				runningTotal = price*qty;
			}
			prdList.add(p);
		}
		logger.info(products);
		for (List<Product> prdLists : products) {
			logger.info("Pring List");
			prdLists.forEach(item->logger.info(item));
					logger.info("Pring List End");
		}


		return products;
	}


	/**
	 * This is a positional insert, so the values must follow the receipts column order: receipt
	 * id, money id, current time, properties XML, then a trailing null.
	 */
	private void writeReceipt(String receiptid, String money) {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?><!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\"><properties><comment>TSG POS</comment></properties>";
		String query = "INSERT INTO receipts VALUES (?,?,?,?,null)";
		getJdbcTemplate().update(query, new Object[] { receiptid, money, LocalDateTime.now(), xml });
	}

	/**
	 * Links the ticket to the receipt through the same id and stores the pickup number; the other
	 * columns take fixed values.
	 */
	private void writeTicket(String receiptid,long ticketid) {
		String query = "INSERT INTO tickets VALUES (?,0,?,1,null,0)";
		getJdbcTemplate().update(query, new Object[] { receiptid, ticketid });
	}

	/**
	 * Inserts one line per product, numbered from 0, and returns the products whose insert or
	 * inventory update threw. The counter advances only after a successful insert, so a failed
	 * insert leaves no gap in the numbering. If the inventory update fails after its insert, the
	 * product is still listed as failed.
	 */
	private List<Product> writeTicketLines(String receiptid, List<Product> productList) {
		long lines = 0;
		List<Product> failedPrds =  new ArrayList<>();
		String query = "INSERT INTO ticketlines (ticket, line, product, attributesetinstance_id, units, price, taxid, attributes, remote, refunded) VALUES(?,?,?,?,?,?,?,?,?,?)";
		for(Product p : productList) {
			try {
				
				// The PROMO entry tags each line with the receipt id.
				String attributes_xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?><!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\"><properties><comment>TSG POS</comment><entry key=\"product.taxcategoryid\">001</entry><entry key=\"product.warranty\">false</entry><entry key=\"product.verpatrib\">false</entry><entry key=\"product.name\">"+ p.getName() +"</entry><entry key=\"product.service\">false</entry><entry key=\"product.com\">false</entry><entry key=\"PROMO\">Online Order"+ receiptid +"</entry><entry key=\"product.texttip\">" + p.getName() + "</entry><entry key=\"product.categoryid\">001</entry><entry key=\"product.vprice\">false</entry><entry key=\"product.kitchen\">false</entry></properties>";
				getJdbcTemplate().update(query,
						new Object[] { receiptid, lines, p.getId(), null, p.getQty(), p.getPriceSell(), "001", attributes_xml, "DELIVERED","0"});
				++lines;
				// Passes the tax-exclusive price along with the quantity.
				dao.updateProductInventory(p.getId(),p.getQty(), p.getPriceSell());
			}catch(Exception e) {
				failedPrds.add(p);
				logger.info("Ticket Line failed for product id: " + p.getId(), e);
				e.printStackTrace();
			}
		}
		return failedPrds;
	}

	/**
	 * Records the whole amount as a voucher payment, with total, paid and change given all set to
	 * that amount. CloseCashDAOImpl leaves vouchers out of its customer total and counts them
	 * under OtherAmount.
	 */
	private void writePayment(String paymentid, String receiptid, double paymentamount) {
		String query = "INSERT INTO payments (id, receipt, payment, total, paid, changegiven, transid, returnmsg, notes, createddate)  values(?,?,?,?,?,?,?,?,?,?)";
		getJdbcTemplate().update(query, new Object[] { paymentid, receiptid, "voucher", paymentamount, paymentamount,
				paymentamount, null, "OK", null, LocalDate.now() });
	}

	private void writeTaxLines(String taxlineid, double untaxed_am, double total_tax, String receiptid) {
		String query = "INSERT INTO taxlines VALUES(?,?,?,?,?)";
		// Uses tax id 001, the same id as the ticket lines.
		getJdbcTemplate().update(query, new Object[] { taxlineid, receiptid, "001", untaxed_am, total_tax });
	}

	/**
	 * Sets every pickup_number row to the used id plus one, so the next getTicketid call returns
	 * it; ticket 41 leaves 42.
	 */
	private void writeTicketsNum(long ticketid) {
		++ticketid;
		String query = "Update pickup_number set ID = ?";
		getJdbcTemplate().update(query, new Object[] { ticketid });
	}

	@Override
	public boolean pushToPOS(StoreIntrastoreDelivery delivery) {
		boolean result = false;
		try {
			// Falls back to the delivery id when the invoice number is null or empty.
			String orderid = delivery.getInvoiceNumber()!=null&&delivery.getInvoiceNumber().length()>0? delivery.getInvoiceNumber() : String.valueOf( delivery.getId());
			List<List<Product>> productsList= getProducts(delivery.getDetails());
			List<Product> failedPrds = new ArrayList<>();
			for (List<Product> products : productsList) {


				// Skips the empty batch that getProducts leaves when its first line alone reaches
				// the limit.
				if (products != null && products.size() > 0) {
					// Each batch becomes one ticket, paid by voucher; the caller's transaction
					// covers all of them.
					double payment = products.stream().mapToDouble(p -> p.getPriceSell() * 1.1 * p.getQty()).sum();
					// The payment recovers the gross amount: a price of 11.00 with 2 units gives
					// 10.00 × 1.1 × 2, about 22.00. A random UUID keeps receipt ids distinct, so
					// pushing the same delivery twice writes it twice.
					String receiptid = "ON-INTRA-" + orderid + "-" + UUID.randomUUID().toString();
					// The number is read before writing and advanced by writeTicketsNum at the end
					// of the batch, so each batch takes the next number.
					long ticketid = getTicketid();
					// The first call caches the money id. If no open session row exists, the
					// exception ends the push with false.
					writeReceipt(receiptid, getMoneyId());
					writeTicket(receiptid, ticketid);
					// writeTicketLines also updates each product's inventory.
					failedPrds.addAll(writeTicketLines(receiptid, products));
					writePayment("PAYINTRA-" + orderid + "-" + UUID.randomUUID().toString(), receiptid, payment);
					// Splits the payment into untaxed and tax parts: 22.00 gives 20.00 untaxed and
					// 2.00 tax.
					writeTaxLines("TAXINTRA-" + orderid + "-" + UUID.randomUUID().toString(), payment / 1.1,
							payment - payment / 1.1, receiptid);
					writeTicketsNum(ticketid);
				} 
			}
				// Set true even when some ticket lines failed, since writeTicketLines catches those
				// failures.
				result = true;

		} catch (Exception e) {
			// Any exception outside a single ticket line stops the remaining batches and returns
			// false. This method does not undo batches already written.
			e.printStackTrace();
			logger.error(e);
			result = false;
		}
		return result;
	}


}
