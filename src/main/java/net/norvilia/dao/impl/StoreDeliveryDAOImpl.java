/*
 * Applies store deliveries and inventory counts to stock tables through JDBC. Each change updates
 * the STOCKCURRENT row for a product at location 0, inserts that row when the update touched
 * nothing, and then writes a STOCKDIARY entry with the units. External product references are
 * first resolved to internal product ids through the products table. Delivery and inventory saves
 * catch failures per line or per product and keep going, returning a map keyed by delivery id.
 * Inventory saves and resets first group lines by product reference with the inner
 * StoreInventoryDTO, so each product is written once with its summed units.
 */
package net.norvilia.dao.impl;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import net.norvilia.config.StoreInformation;
import net.norvilia.dao.StoreDeliveryDAO;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.model.rest.storedelivery.StoreDeliveryLine;
import net.norvilia.model.rest.storedelivery.StoreDeliveryLineResponse;
import net.norvilia.model.rest.storedelivery.StoreInventories;
import net.norvilia.model.rest.storedelivery.StoreInventory;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

@Component
public class StoreDeliveryDAOImpl implements StoreDeliveryDAO {

	private JdbcTemplate jdbcTemplate;
	private static Logger logger = Logger.getLogger(StoreDeliveryDAO.class);

	/**
	 * Placeholder order is id, timestamp, reason, location, product, attribute set instance,
	 * units, price, user. Callers pass a random UUID, location 0, a null attribute set instance
	 * and the fixed user "Administrator".
	 */
	private static String INSERT_STOCK_DIARY = "INSERT INTO STOCKDIARY "
			+ "(ID, DATENEW, REASON, LOCATION, PRODUCT, ATTRIBUTESETINSTANCE_ID, UNITS, PRICE, POSUSER) "
			+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";

	private static String INSERT_CURRENT_STOCK = "INSERT INTO STOCKCURRENT "
			+ "(LOCATION, PRODUCT, ATTRIBUTESETINSTANCE_ID, UNITS) " + "VALUES (?, ?, ?, ?)";

	/**
	 * Adds a delta to the existing units. The update count it returns tells callers whether a row
	 * existed, which decides whether INSERT_CURRENT_STOCK must follow.
	 */
	private static String UPDATE_CURRENT_STOCK = "UPDATE STOCKCURRENT " + "SET UNITS = (UNITS + ?)"
			+ " WHERE LOCATION = ? AND PRODUCT = ?";

	private static String RESET_CURRENT_STOCK = "UPDATE STOCKCURRENT " + "SET UNITS = 0" + " WHERE LOCATION = ? and PRODUCT = ?";

	/**
	 * Overwrites units with an absolute count, unlike UPDATE_CURRENT_STOCK which adds a delta.
	 */
	private static String UPDATE_CURRENT_STOCK_INVENTORY = "UPDATE STOCKCURRENT " + "SET UNITS = ?"
			+ " WHERE LOCATION = ? AND PRODUCT = ?";

	private static String SELECT_CURRENT_STOCK = "SELECT UNITS FROM STOCKCURRENT "  + "WHERE LOCATION = ? AND PRODUCT = ?";

	private static String GET_PRODUCT_ID = "Select id from products where REFERENCE = ?";
	
	/**
	 * Takes no parameters, so it returns a row for every product in stockcurrent, for all
	 * locations; ifnull turns a null unit count into 0.
	 */
	private static String GET_CURRENT_STOCK = "SELECT REFERENCE as productid, ifnull(sk.UNITS,0) as units, now() as date FROM unicenta.stockcurrent sk join products p on p.id = sk.PRODUCT;";

	private StoreInformation storeInfo;

	@Autowired
	public StoreDeliveryDAOImpl(DataSource dataSource, StoreInformation storeInfo) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
		this.storeInfo = storeInfo;
	}

	@Override
	public void updateProductInventory(String productId, double units, double price) {
		try {
			if (productId == null || productId.length() == 0) {
				throw new MerchantpulseException("Product ID not found: " + productId);
			}
			
			logger.info("Processing Prd:"+ productId);

			// Arguments follow the SQL placeholders: the negated units, location 0, then the
			// product id.
			int result = jdbcTemplate.update(UPDATE_CURRENT_STOCK, -units, 0, productId);
			if (result == 0) {
				jdbcTemplate.update(INSERT_CURRENT_STOCK, 0, productId, null, -units);
			}

			jdbcTemplate.update(INSERT_STOCK_DIARY, UUID.randomUUID().toString(), LocalDateTime.now(), -1, 0, productId,
					null, -units, price, "Administrator"); // reason is -1
															// since the units
															// are subtracted
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e);
			throw new MerchantpulseException("Error while updating inventory", e);
		}

	}

	@Override
	public Map<Long, StoreDeliveryLineResponse> saveStoreDeliveries(List<StoreDeliveryLine> storeDeliveries)
			throws MerchantpulseException {

		Map<Long, StoreDeliveryLineResponse> failedDeliveries = new HashMap<Long, StoreDeliveryLineResponse>();
		// loop each
		storeDeliveries.stream().forEach(delivery -> {
			try {
				// queryForObject throws EmptyResultDataAccessException when the reference has no
				// product row. That lands in the catch below and marks the line as failed.
				String productId = jdbcTemplate.queryForObject(GET_PRODUCT_ID, new Object[] { delivery.getProductid() },
						String.class);

				if (productId == null || productId.length() == 0) {
					throw new MerchantpulseException("Product ID not found: " + delivery.getProductid());
				}

				int result = jdbcTemplate.update(UPDATE_CURRENT_STOCK, delivery.getUnits(), 0, productId);
				if (result == 0) {
					jdbcTemplate.update(INSERT_CURRENT_STOCK, 0, productId, null, delivery.getUnits());
				}

				jdbcTemplate.update(INSERT_STOCK_DIARY, UUID.randomUUID().toString(), LocalDateTime.now(), 1, 0,
						productId, null, delivery.getUnits(), delivery.getPrice(), "Administrator");

				// On success an entry is created only if none exists, so failed line ids already
				// collected for the same delivery stay in place.
				StoreDeliveryLineResponse res = failedDeliveries.get(delivery.getDelivery().getId());

				if (res == null) {
					res = new StoreDeliveryLineResponse();
					res.setStoreid(delivery.getDelivery().getStoreid());
					res.setDeliveryid(delivery.getDelivery().getId());
					failedDeliveries.put(res.getDeliveryid(), res);
				}
			} catch (Exception e) {
				e.printStackTrace();
				logger.info(e);
				logger.info(e.getStackTrace());

				StoreDeliveryLineResponse res = failedDeliveries.get(delivery.getDelivery().getId());

				if (res == null) {
					res = new StoreDeliveryLineResponse();
					res.setStoreid(delivery.getDelivery().getStoreid());
					res.setDeliveryid(delivery.getDelivery().getId());
				}

				res.getDeliverylineids().add(delivery.getId());
				failedDeliveries.put(res.getDeliveryid(), res);

			}
		});

		return failedDeliveries;
	}

	/**
	 * Groups lines by product reference and keeps input order within each group. For example,
	 * lines for A, B, A give two entries: A with two lines and B with one.
	 */
	private Map<String, StoreInventoryDTO> getStoreInventoryDTO(List<StoreDeliveryLine> storeDeliveries) {
		Map<String, StoreInventoryDTO> groupedDeliveryLineByPrd = new HashMap<String, StoreDeliveryDAOImpl.StoreInventoryDTO>();

		for (StoreDeliveryLine line : storeDeliveries) {
			if (!groupedDeliveryLineByPrd.containsKey(line.getProductid())) {
				StoreInventoryDTO dto = new StoreInventoryDTO();
				groupedDeliveryLineByPrd.put(line.getProductid(), dto);
			}

			StoreInventoryDTO dto = groupedDeliveryLineByPrd.get(line.getProductid());
			dto.addDeliveryLine(line);
		}
		return groupedDeliveryLineByPrd;
	}

	@Override
	public Map<Long, StoreDeliveryLineResponse> saveStoreInventory(List<StoreDeliveryLine> storeDeliveries)
			throws MerchantpulseException {

		Map<Long, StoreDeliveryLineResponse> failedDeliveries = new HashMap<Long, StoreDeliveryLineResponse>();
		Map<String, StoreInventoryDTO> groupedDeliveryLineByPrd = getStoreInventoryDTO(storeDeliveries);
		// loop each
		groupedDeliveryLineByPrd.forEach((prd, dto) -> {
			try {
				String productId = jdbcTemplate.queryForObject(GET_PRODUCT_ID, new Object[] { prd }, String.class);
				double update_units = dto.getTotalQuantities();
				Integer reason = 1;

				if (productId == null || productId.length() == 0) {
					throw new MerchantpulseException("Product ID not found: " + prd);
				}

				Double units;

				try {
					units = jdbcTemplate.queryForObject(SELECT_CURRENT_STOCK, new Object[] { 0, productId },
							Double.class);
				} catch (EmptyResultDataAccessException e) {
					units = 0D;
				}
				// units is the current STOCKCURRENT count: delivered 5 on top of stored 3 gives 8
				// as the new absolute count.
				update_units = (dto.getTotalQuantities() + units);

				// Sets UNITS to an absolute value rather than adding to it; the diary row below
				// records the change, the counted units.
				int result = jdbcTemplate.update(UPDATE_CURRENT_STOCK_INVENTORY, update_units, 0, productId);
				if (result == 0) {
					jdbcTemplate.update(INSERT_CURRENT_STOCK, 0, productId, null, update_units);
				}

				// The diary records the summed counted units and the first line's price, not the
				// new absolute total.
				jdbcTemplate.update(INSERT_STOCK_DIARY, UUID.randomUUID().toString(), LocalDateTime.now(), reason, 0,
						productId, null, dto.getTotalQuantities(), dto.getPrice(), "Administrator");

				// getAllDeliveryIds can repeat an id once per line. The repeated put is harmless
				// because it stores the same entry again.
				dto.getAllDeliveryIds().stream().forEach(d -> {
					StoreDeliveryLineResponse res = failedDeliveries.get(d);

					if (res == null) {
						res = new StoreDeliveryLineResponse();
						res.setStoreid(dto.getStoreIdByDelivery(d));
						res.setDeliveryid(d);
					}
					failedDeliveries.put(res.getDeliveryid(), res);
				});
			} catch (Exception e) {
				e.printStackTrace();
				logger.info(e);
				// distinct() stops a delivery's line ids from being added twice, because
				// getDeliveryLineByDelivery already returns all of that delivery's lines in the
				// group.
				dto.getAllDeliveryIds().stream().distinct().forEach(d -> {
					StoreDeliveryLineResponse res = failedDeliveries.get(d);

					if (res == null) {
						res = new StoreDeliveryLineResponse();
						res.setStoreid(dto.getStoreIdByDelivery(d));
						res.setDeliveryid(d);
					}

					res.getDeliverylineids().addAll(dto.getDeliveryLineByDelivery(d));
					failedDeliveries.put(res.getDeliveryid(), res);
				});
			}
		});

		return failedDeliveries;
	}

	@Override
	public void resetInventory(List<StoreDeliveryLine> storeDeliveries) throws MerchantpulseException {

		if (storeDeliveries != null && storeDeliveries.size() > 0) {
			try {
				logger.info("Reseting current stock.");

				List<String> failedPrds = new ArrayList<>();
				Map<String, StoreInventoryDTO> groupedDeliveryLineByPrd = getStoreInventoryDTO(storeDeliveries);
				groupedDeliveryLineByPrd.forEach((prd, dto) -> {

					logger.info("Reseting product with Id: " + prd);
					// A reference with no product row makes queryForObject throw, which ends the
					// loop and skips the products still to come.
					String productId = jdbcTemplate.queryForObject(GET_PRODUCT_ID, new Object[] { prd }, String.class);

					if (productId == null || productId.length() == 0) {
						failedPrds.add(prd);
					}
					jdbcTemplate.update(RESET_CURRENT_STOCK, 0, productId);

				});

				if (failedPrds.size() > 0) {
					logger.info("Some Products failed to reset.");
					logger.info(String.join(",", failedPrds));
					throw new MerchantpulseException("Some Products failed to reset because products not found. "
							+ "Please contact administrator.");
				}

				logger.info("Reseting current stock finished.");

			} catch (Exception e) {
				logger.info(e);
				e.printStackTrace();
				throw new MerchantpulseException("Error occured when reseting inventory. Please check the "
						+ "logs or contact system administratr.");
			}
		}
	}

	@Override
	public StoreInventories getStoreInventory(String storeid) throws MerchantpulseException {
		StoreInventories inventories = new StoreInventories();
		inventories.setStoreId(storeid);
		
		List<StoreInventory> inventory = new ArrayList<>();
		inventories.setInventories(inventory);
		try {
			List<Map<String, Object>> prds = jdbcTemplate.queryForList(GET_CURRENT_STOCK);
			prds.forEach(m -> {
				StoreInventory p = new StoreInventory(m.get("productid"), String.valueOf(m.get("units")), LocalDate.now().toString());
				inventory.add(p);
			});			
		} catch (Exception e) {
			logger.info(e);
			throw new MerchantpulseException("Error occurred while getting inventory for store: " + storeid, e); 
		}		
			
		return inventories;
	}

	/**
	 * Holds the delivery lines for one product reference and derives totals and id lookups from
	 * them. Each accessor guards against an empty list, returning an empty list, null or zero
	 * instead.
	 */
	class StoreInventoryDTO {
		List<StoreDeliveryLine> storeDeliverLines = new ArrayList<StoreDeliveryLine>();

		public List<StoreDeliveryLine> getStoreDeliverLines() {
			return storeDeliverLines;
		}

		String deliveryId = "";

		/**
		 * Returns one delivery id per line, so a delivery with two lines for this product appears
		 * twice.
		 */
		List<Long> getAllDeliveryIds() {
			if (storeDeliverLines.isEmpty()) {
				return new ArrayList<Long>();
			}

			return Arrays.stream(storeDeliverLines.stream().mapToLong(StoreDeliveryLine::getStoredeliveryid).toArray())
					.boxed().collect(Collectors.toList());
		}

		List<Long> getDeliveryLineByDelivery(long deliveryId) {

			if (storeDeliverLines.isEmpty()) {
				return new ArrayList<Long>();
			}

			return Arrays.stream(storeDeliverLines.stream().filter(line -> line.getStoredeliveryid() == deliveryId)
					.mapToLong(StoreDeliveryLine::getId).toArray()).boxed().collect(Collectors.toList());
		}

		/**
		 * Takes the store of any line from the given delivery, or the first line's store when no
		 * line matches.
		 */
		Long getStoreIdByDelivery(long deliveryId) {
			// return only one since its only used for ref
			if (storeDeliverLines.isEmpty()) {
				return null;
			}

			return storeDeliverLines.stream().filter(line -> line.getStoredeliveryid() == deliveryId).findAny()
					.orElse(storeDeliverLines.get(0)).getDelivery().getStoreid();
		}

		public Long getDeliveryId() {
			if (storeDeliverLines.isEmpty()) {
				return null;
			}
			return storeDeliverLines.get(0).getStoredeliveryid();
		}

		public Long getStoreId() {
			if (storeDeliverLines.isEmpty()) {
				return null;
			}
			return storeDeliverLines.get(0).getDelivery().getStoreid();
		}

		public void setDeliveryId(String deliveryId) {
			this.deliveryId = deliveryId;
		}

		/**
		 * Sums units over all lines; for example, lines of 2 and 3.5 give 5.5.
		 */
		double getTotalQuantities() {
			if (storeDeliverLines.isEmpty()) {
				return 0D;
			}
			return storeDeliverLines.stream().mapToDouble(StoreDeliveryLine::getUnits).sum();
		}

		void addDeliveryLine(StoreDeliveryLine line) {
			storeDeliverLines.add(line);
		}

		List<Long> getDeliveryLineIds() {
			return Arrays.stream(storeDeliverLines.stream().mapToLong(StoreDeliveryLine::getId).toArray()).boxed()
					.collect(Collectors.toList());
		}

		/**
		 * Uses only the first line's price; prices on later lines are ignored.
		 */
		double getPrice() {
			if (storeDeliverLines.isEmpty()) {
				return 0D;
			}
			return storeDeliverLines.get(0).getPrice();
		}
	}
}
