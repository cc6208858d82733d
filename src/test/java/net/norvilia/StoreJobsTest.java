package net.norvilia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import com.fasterxml.jackson.databind.JsonNode;

import net.norvilia.entity.NorviliaEntity;
import net.norvilia.exceptions.MerchantpulseAuthException;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.EntityType;
import net.norvilia.jobs.JobType;
import net.norvilia.service.JobServiceFactory;
import net.norvilia.stubs.FilePrinterLookup;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The scan, delivery, inventory, order and ticket jobs.
 */
class StoreJobsTest extends JobTestSupport {

	@BeforeEach
	void twoProducts() {
		clear("receipts", "tickets", "ticketlines", "payments", "taxlines", "products", "promo_header", "stockcurrent",
				"stockdiary");
		db.update("UPDATE ticketsnum SET id=5");
		db.update("UPDATE pickup_number SET id=1");
		db.update("INSERT INTO products (id, reference, code, name, pricesell, category, taxcat, sub_category) VALUES "
				+ "('p1','REF1','930001','Red',10,'001','001','S1'), ('p2','REF2','930002','Lighter',2,'003','001',NULL)");
	}

	private static String stock() {
		return String.join(",", db.queryForList("SELECT CONCAT_WS('=', product, units) FROM stockcurrent ORDER BY product", String.class));
	}

	@Test
	void writeStockScanWritesOneTicketPerScanAndCommitsItOnlyWhenTheBackOfficeAccepts() throws Exception {
		String scan = "[{\"stockscanid\":7,\"productCount\":3,\"products\":[{\"productid\":\"REF1\",\"qty\":2,\"stockscanlineid\":71},"
				+ "{\"productid\":\"REF1\",\"qty\":1,\"stockscanlineid\":72},{\"productid\":\"REF2\",\"qty\":4,\"stockscanlineid\":73},"
				+ "{\"productid\":\"NOPE\",\"qty\":1,\"stockscanlineid\":74}]}]";
		backOffice.put("getStockScanProducts/12", scan);

		jobs().runJob(JobType.WRITE_STOCK_SCAN);

		String receipt = db.queryForObject("SELECT id FROM receipts", String.class);
		assertTrue(receipt.startsWith("SS-"));
		assertEquals(6L, db.queryForObject("SELECT ticketid FROM tickets WHERE id=?", Long.class, receipt));
		assertEquals(6, db.queryForObject("SELECT id FROM ticketsnum", Integer.class));
		assertEquals(Set.of("p1|3|10", "p2|4|2"), new HashSet<>(db.queryForList(
				"SELECT CONCAT_WS('|', product, units, price) FROM ticketlines WHERE ticket=?", String.class, receipt)));
		assertEquals("free|41.80", db.queryForObject("SELECT CONCAT_WS('|', payment, ROUND(total,2)) FROM payments", String.class));
		assertEquals("38.00|3.80", db.queryForObject("SELECT CONCAT_WS('|', ROUND(base,2), ROUND(amount,2)) FROM taxlines", String.class));
		JsonNode answer = received("stockScanResponse").get(0);
		assertEquals(7, answer.get("stockscanid").asInt());
		assertEquals(0, answer.get("iscompleted").asInt(), "the unknown product NOPE failed");
		assertEquals(Set.of(71, 73), new HashSet<>(Arrays.asList(answer.get("stockscanlineids").get(0).asInt(),
				answer.get("stockscanlineids").get(1).asInt())));

		String newSession = UUID.randomUUID().toString();
		db.update("UPDATE closedcash SET dateend=NOW() WHERE dateend IS NULL");
		db.update("INSERT INTO closedcash (money, host, hostsequence, datestart) SELECT ?, 'pos', MAX(hostsequence) + 1, NOW() FROM closedcash", newSession);
		jobs().runJob(JobType.WRITE_STOCK_SCAN);
		assertEquals(1, db.queryForObject("SELECT COUNT(*) FROM receipts WHERE money=?", Integer.class, newSession), "the open cash session");

		backOffice.put("stockScanResponse", "{\"success\":false}");
		jobs().runJob(JobType.WRITE_STOCK_SCAN);
		assertEquals(2, db.queryForObject("SELECT COUNT(*) FROM receipts", Integer.class), "a turned-down scan is rolled back");
		assertEquals(7, db.queryForObject("SELECT id FROM ticketsnum", Integer.class));
	}

	@Test
	void getStoreDeliveriesAddsDeliveredUnitsAndReportsTheFailedLines() throws Exception {
		db.update("INSERT INTO stockcurrent (location, product, units) VALUES ('0','p1',3)");
		backOffice.put("getDeliveryScanProducts/12", "["
				+ "{\"id\":1,\"storedeliveryid\":10,\"productid\":\"REF1\",\"units\":5,\"price\":2,\"delivery\":{\"id\":10,\"storeid\":12}},"
				+ "{\"id\":2,\"storedeliveryid\":10,\"productid\":\"REF2\",\"units\":4,\"price\":1,\"delivery\":{\"id\":10,\"storeid\":12}},"
				+ "{\"id\":3,\"storedeliveryid\":11,\"productid\":\"NOPE\",\"units\":1,\"price\":1,\"delivery\":{\"id\":11,\"storeid\":12}}]");

		MerchantpulseException e = assertThrows(MerchantpulseException.class, () -> jobs().runJob(JobType.GET_STORE_DELIVERIES));

		assertEquals("Some of delivery items failed. Please contact admininstrator.", e.getCause().getMessage());
		assertEquals("p1=8,p2=4", stock());
		assertEquals(List.of("p1|1|5", "p2|1|4"), db.queryForList(
				"SELECT CONCAT_WS('|', product, reason, units) FROM stockdiary ORDER BY product", String.class));
		Set<String> reports = new HashSet<>();
		received("storeDeliveryResponse").forEach(r -> reports.add(r.get("deliveryid") + ":" + r.get("deliverylineids")));
		assertEquals(Set.of("10:[]", "11:[3]"), reports);
	}

	@Test
	void getStoreInventoriesAddTheCountedUnitsToTheStock() throws Exception {
		db.update("INSERT INTO stockcurrent (location, product, units) VALUES ('0','p1',3)");
		backOffice.put("getInventoryScanProducts/12", "["
				+ "{\"id\":1,\"storedeliveryid\":20,\"productid\":\"REF1\",\"units\":2,\"delivery\":{\"id\":20,\"storeid\":12}},"
				+ "{\"id\":2,\"storedeliveryid\":20,\"productid\":\"REF1\",\"units\":3,\"delivery\":{\"id\":20,\"storeid\":12}},"
				+ "{\"id\":3,\"storedeliveryid\":20,\"productid\":\"REF2\",\"units\":7,\"delivery\":{\"id\":20,\"storeid\":12}},"
				+ "{\"id\":4,\"storedeliveryid\":21,\"productid\":\"NOPE\",\"units\":1,\"delivery\":{\"id\":21,\"storeid\":12}}]");

		MerchantpulseException e = assertThrows(MerchantpulseException.class, () -> jobs().runJob(JobType.GET_STORE_INVENTORIES));

		assertEquals("Some of delivery items failed. Please contact admininstrator.", e.getCause().getMessage());
		assertEquals("p1=8,p2=7", stock());
		assertEquals(List.of("p1|5", "p2|7"), db.queryForList(
				"SELECT CONCAT_WS('|', product, units) FROM stockdiary ORDER BY product", String.class), "the diary holds the change");
		assertEquals(Set.of("20:[]", "21:[4]"), received("storeDeliveryResponse").stream()
				.map(r -> r.get("deliveryid") + ":" + r.get("deliverylineids")).collect(Collectors.toSet()));
	}

	@Test
	void resetStoreInventorySetsTheStockOfTheCountedProductsToZero() {
		db.update("INSERT INTO products (id, reference, code, name, category, taxcat) VALUES ('p3','REF3','930003','Other','003','001')");
		db.update("INSERT INTO stockcurrent (location, product, units) VALUES ('0','p1',3), ('0','p2',9), ('0','p3',4)");
		backOffice.put("getInventoryScanProducts/12", "[{\"id\":1,\"storedeliveryid\":20,\"productid\":\"REF1\",\"units\":2},"
				+ "{\"id\":2,\"storedeliveryid\":20,\"productid\":\"REF2\",\"units\":7}]");

		jobs().runJob(JobType.RESET_STORE_INVENTORY);

		assertEquals("p1=0,p2=0,p3=4", stock());
	}

	@Test
	void getStoreIntrastoreDeliveriesWriteTicketsSplitAt2500AndReportEachDelivery() throws Exception {
		String delivery = "[{\"id\":30,\"storeid\":12,\"invoicenumber\":\"INV-30\",\"details\":["
				+ "{\"id\":301,\"productid\":\"REF1\",\"units\":2,\"price\":11},{\"id\":302,\"productid\":\"REF2\",\"units\":1,\"price\":2500}]}]";
		backOffice.put("getIntrastoreScanProducts/12", delivery);

		jobs().runJob(JobType.GET_STORE_INTRASTORE_DELIVERIES);

		assertEquals(List.of("p1|2|10.00", "p2|1|2272.73"), db.queryForList(
				"SELECT CONCAT_WS('|', product, units, ROUND(price,2)) FROM ticketlines ORDER BY product", String.class));
		assertEquals(2, db.queryForObject("SELECT COUNT(*) FROM receipts WHERE id LIKE 'ON-INTRA-INV-30-%'", Integer.class));
		assertEquals(List.of("voucher|22.00", "voucher|2500.00"), db.queryForList(
				"SELECT CONCAT_WS('|', payment, ROUND(total,2)) FROM payments ORDER BY total", String.class));
		assertEquals(3, db.queryForObject("SELECT id FROM pickup_number", Integer.class));
		assertEquals("p1=-2,p2=-1", stock());
		assertEquals(30, received("storeDeliveryResponse").get(0).get("deliveryid").asInt());

		backOffice.put("storeDeliveryResponse", "{\"success\":false}");
		MerchantpulseException e = assertThrows(MerchantpulseException.class, () -> jobs().runJob(JobType.GET_STORE_INTRASTORE_DELIVERIES));
		assertTrue(e.getCause().getMessage().startsWith("Store Intrastore Delivery job had some issues"));
		assertEquals(2, db.queryForObject("SELECT COUNT(*) FROM receipts", Integer.class), "a turned-down delivery is rolled back");
	}

	@Test
	void itobOrdersComeBackAsEntitiesAndProcessingWritesThemAndMarksThemDone() {
		backOffice.put("itob/getItobOrders", "[{\"entityId\":501,\"incrementId\":\"100000501\"}]");
		backOffice.put("itob/getItobOrderDetail/100000501",
				"[{\"sku\":\"930001\",\"productName\":\"Red & Co\",\"qty\":\"2\",\"price\":\"11\",\"oldPrice\":\"12.1\"}]");

		List<NorviliaEntity> orders = jobs().runJob(JobType.GET_ITOB_ORDERS);
		assertEquals(1, orders.size());
		assertEquals(501L, orders.get(0).getValue(0));

		assertTrue(jobs().processNorviliaEntity(EntityType.ITOB_ORDER, orders));

		assertEquals(List.of("0|p1|2|10.00", "1|ON-MISC123|1|2.00"), db.queryForList(
				"SELECT CONCAT_WS('|', line, product, units, ROUND(price,2)) FROM ticketlines ORDER BY line", String.class));
		assertTrue(db.queryForObject("SELECT attributes FROM ticketlines WHERE line=0", String.class).contains("Red and Co"));
		assertEquals("cheque|24.20", db.queryForObject("SELECT CONCAT_WS('|', payment, ROUND(total,2)) FROM payments", String.class));
		assertEquals(2, db.queryForObject("SELECT id FROM pickup_number", Integer.class));
		assertEquals("ON-MISC123=-1,p1=-2", stock());
		assertNull(jobs().runJob(JobType.GET_ITOB_ORDERS), "the order is done");

		backOffice.put("itob/getItobOrders", "[{\"entityId\":502,\"incrementId\":\"100000501\"}]");
		backOffice.put("itob/updateItobOrderStatus/502", "{\"success\":false}");
		assertFalse(jobs().processNorviliaEntity(EntityType.ITOB_ORDER, jobs().runJob(JobType.GET_ITOB_ORDERS)));
	}

	@Test
	void anOrderThatFindsNoPickupNumberIsRolledBackAndTheNextOneIsSaved() {
		backOffice.put("itob/getItobOrders", "[{\"entityId\":601,\"incrementId\":\"100000601\"}]");
		backOffice.put("itob/getItobOrderDetail/100000601", "[{\"sku\":\"930001\",\"productName\":\"Red\",\"qty\":\"1\",\"price\":\"11\",\"oldPrice\":\"11\"}]");
		List<NorviliaEntity> orders = jobs().runJob(JobType.GET_ITOB_ORDERS);
		db.update("DELETE FROM pickup_number");
		try {
			assertThrows(MerchantpulseException.class, () -> jobs().processNorviliaEntity(EntityType.ITOB_ORDER, orders));
		} finally {
			db.update("INSERT INTO pickup_number VALUES (1)");
		}

		assertTrue(jobs().processNorviliaEntity(EntityType.ITOB_ORDER, orders));
		assertEquals(1, db.queryForObject("SELECT COUNT(*) FROM receipts", Integer.class));
	}

	@Test
	void printIntraStoreTicketPrintsTheTicketsProductsAndCutsThePaper() throws Exception {
		Path printed = Path.of(FilePrinterLookup.printerFile());
		Files.deleteIfExists(printed);
		backOffice.put("getInstraStoreProductByTktId/T-9", "[{\"productid\":\"REF1\",\"productname\":\"Red\",\"units\":2}]");

		jobs().runJob(JobType.PRINT_INTRA_STORE_TICKET, "T-9");

		byte[] bytes = Files.readAllBytes(printed);
		String text = new String(bytes, StandardCharsets.US_ASCII);
		assertTrue(text.contains("Sample Store\nTicket: T-9\nREF1 Red x 2.0\n"), text);
		assertTrue(text.contains("\u001dk" + (char) 73 + (char) 5 + "{BT-9"), "the ticket id as a CODE128 barcode");
		assertTrue(text.endsWith("\u001dV\u0001"), "the paper is cut last");

		MerchantpulseException e = assertThrows(MerchantpulseException.class, () -> jobs().runJob(JobType.PRINT_INTRA_STORE_TICKET));
		assertInstanceOf(MerchantpulseAuthException.class, e.getCause());

		writeSettings(Map.of("epson.printer.name", "No such printer"));
		Files.delete(printed);
		e = assertThrows(MerchantpulseException.class,
				() -> JobServiceFactory.getJobsService().runJob(JobType.PRINT_INTRA_STORE_TICKET, "T-9"));
		assertEquals("Printer not found: No such printer", e.getCause().getCause().getMessage());
		assertFalse(Files.exists(printed));
	}
}
