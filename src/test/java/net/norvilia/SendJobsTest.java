/*
 * Runs each send job through the jobs service against the test database and the back-office stub.
 * Each test then checks the JSON or form body the stub received, and the last-run time the job
 * writes back to the settings. The helpers sale, product and clearSales put receipts, tickets,
 * payments and products straight into the tables. After a test rewrites its settings, it takes a
 * new service from JobServiceFactory instead of jobs().
 */
package net.norvilia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.fasterxml.jackson.databind.JsonNode;

import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.JobType;
import net.norvilia.service.JobServiceFactory;

import org.junit.jupiter.api.Test;

/**
 * The jobs that send POS data to the back office.
 */
class SendJobsTest extends JobTestSupport {

	/**
	 * Seeds one sale as three rows sharing the receipt id. The payment id joins that id and the
	 * payment name, so r1 with cash gives r1-cash. The payment name later decides the transtypeId:
	 * cash 1, cheque 2, voucher 4.
	 */
	private static void sale(String id, String when, String payment, double total) {
		db.update("INSERT INTO receipts VALUES (?,?,?,?,null)", id, "cash1", when, "<properties/>");
		db.update("INSERT INTO tickets VALUES (?,0,?,1,null,0)", id, id.hashCode());
		db.update("INSERT INTO payments (id, receipt, payment, total) VALUES (?,?,?,?)", id + "-" + payment, id, payment, total);
	}

	/**
	 * Every product gets tax category 001 and the name Product plus its id. The jobs send
	 * reference as the product id and code as the barcode, as the productid, productId and barcode
	 * checks show.
	 */
	private static void product(String id, String reference, String code, String category, String subCategory,
			double pricebuy, double pricesell) {
		db.update("INSERT INTO products (id, reference, code, name, pricebuy, pricesell, category, taxcat, sub_category)"
				+ " VALUES (?,?,?,?,?,?,?,'001',?)", id, reference, code, "Product " + id, pricebuy, pricesell, category,
				subCategory);
	}

	/**
	 * Empties the tables the helpers write and the void, drawer and promotion jobs read, so every
	 * count and total comes only from this test's rows.
	 */
	private static void clearSales() {
		clear("receipts", "tickets", "payments", "ticketlines", "lineremoved", "draweropened", "products", "promo_header");
	}

	@Test
	void sendTransactionsSendsUnloggedReceiptsInBatchesAndLogsThem() throws Exception {
		clearSales();
		// The transaction log is emptied as well, since a receipt already logged is not sent
		// again, as the second run below shows.
		clear("mpulse.translog");
		product("p1", "REF1", "9300001", "001", "S1", 8, 10);
		sale("r1", "2026-03-01 10:00:00", "cash", 22);
		sale("r2", "2026-03-01 11:00:00", "cheque", 5);
		sale("r3", "2026-03-01 12:00:00", "voucher", 7);
		db.update("INSERT INTO ticketlines (ticket, line, product, units, price, taxid) VALUES ('r1',0,'p1',2,10,'001')");
		// A batch size of 2 with three unlogged receipts gives one batch of 2, then one of 1.
		writeSettings(Map.of("trans.batch.size", "2"));

		// CREATE_TRASLOG_TRANSDATE runs first so translog has the transdate column that the send
		// job fills for each receipt it sends.
		JobServiceFactory.getJobsService().runJob(JobType.CREATE_TRASLOG_TRANSDATE);
		JobServiceFactory.getJobsService().runJob(JobType.SEND_TRANSACTIONS);

		List<JsonNode> batches = received("addTransaction");
		// Counting transactions per batch checks the split; keying them by transId below makes the
		// checks independent of which receipts share a batch.
		assertEquals(List.of(2, 1), batches.stream().map(b -> b.get("transactions").size()).collect(Collectors.toList()));
		Map<String, JsonNode> sent = batches.stream().flatMap(b -> toList(b.get("transactions")).stream())
				.collect(Collectors.toMap(t -> t.get("transId").asText(), t -> t));
		assertEquals("1", sent.get("r1").get("transtypeId").asText());
		assertEquals("2", sent.get("r2").get("transtypeId").asText());
		assertEquals("4", sent.get("r3").get("transtypeId").asText());
		assertEquals("2026-03-01 10:00:00", sent.get("r1").get("timestamp").asText());
		JsonNode line = sent.get("r1").get("translines").get(0);
		assertEquals("REF1", line.get("productid").asText());
		// The sent price is 11 against a stored line price of 10, the same factor of 1.1 that
		// turns a pricesell of 50 into a sellPrice of 55 further down.
		assertEquals(11.0, line.get("price").asDouble(), 0.001);
		// Each of the three receipts is logged with a transdate once it has been sent.
		assertEquals(3, db.queryForObject("SELECT COUNT(*) FROM mpulse.translog WHERE transdate IS NOT NULL", Integer.class));

		jobs().runJob(JobType.SEND_TRANSACTIONS);
		assertEquals(2, received("addTransaction").size(), "a second run sends nothing new");
	}

	@Test
	void sendVoidLinesSendsLinesAfterTheLastTimeAndMovesIt() throws Exception {
		clearSales();
		// Only lines after the stored last time go out. With the starting value of
		// 2026-01-01T00:00, the 2025 row is skipped and the 2026-06 row is sent.
		db.update("INSERT INTO lineremoved (removeddate, productname, units) VALUES ('2025-12-31 10:00:00','Old',1)");
		db.update("INSERT INTO lineremoved (removeddate, productname, units) VALUES ('2026-06-01 10:00:00','Milk',2.7)");
		// Nanos are cut so that a time stored to the second still does not compare as before this
		// one.
		LocalDateTime before = LocalDateTime.now().withNano(0);

		jobs().runJob(JobType.SEND_VOID_LINES);

		JsonNode lines = received("sendVoids").get(0).get("voidLines");
		assertEquals(1, lines.size());
		assertEquals("Milk", lines.get(0).get("productName").asText());
		// The stored 2.7 units must read as 2 through asInt, which drops any fraction of a decimal
		// node.
		assertEquals(2, lines.get(0).get("units").asInt());
		assertEquals("2026-06-01 10:00:00", lines.get(0).get("dateTime").asText());
		assertTrue(!LocalDateTime.parse(setting("last.void.lines")).isBefore(before));

		// Map.of refuses null values, so a HashMap carries the null that removes last.void.lines;
		// the run must then fail with this cause.
		Map<String, String> noLastTime = new HashMap<>();
		noLastTime.put("last.void.lines", null);
		writeSettings(noLastTime);
		MerchantpulseException e = assertThrows(MerchantpulseException.class, () -> jobs().runJob(JobType.SEND_VOID_LINES));
		assertTrue(e.getCause().getMessage().startsWith("Void Lines Last Date not found"));

		// A copy of the settings under a temporary config.home shows where the job stores its new
		// time. The test's own file keeps 2026-01-01T00:00, while the copy gets today's date.
		Path elsewhere = Files.createTempDirectory("settings");
		writeSettings(Map.of());
		Files.copy(SETTINGS, elsewhere.resolve("application.properties"));
		System.setProperty("config.home", elsewhere.toString());
		try {
			JobServiceFactory.getJobsService().runJob(JobType.SEND_VOID_LINES);
		} finally {
			// config.home is restored even if the run throws, so later tests read SETTINGS again.
			System.setProperty("config.home", SETTINGS.getParent().toString());
		}
		assertEquals("2026-01-01T00:00", setting("last.void.lines"));
		assertTrue(Files.readString(elsewhere.resolve("application.properties")).contains("last.void.lines=" + LocalDate.now()),
				"the time goes into the settings file under config.home");
	}

	@Test
	void sendRegisterOpenSendsNoSaleOpeningsAfterTheLastTime() throws Exception {
		clearSales();
		// Only No Sale openings after the last time count. The 2025 opening is too old and T-17 is
		// not a No Sale, which leaves one.
		db.update("INSERT INTO draweropened (opendate, ticketid) VALUES ('2025-12-01 09:00:00','No Sale')");
		db.update("INSERT INTO draweropened (opendate, ticketid) VALUES ('2026-05-01 09:00:00','No Sale')");
		db.update("INSERT INTO draweropened (opendate, ticketid) VALUES ('2026-05-01 09:30:00','T-17')");

		jobs().runJob(JobType.SEND_REGISTER_OPEN);

		JsonNode body = received("sendRegisterOpens").get(0);
		assertEquals("12", body.get("storeId").asText());
		assertEquals(1, body.get("registerOpens").size());
		// Once the job has run, the stored last time has moved off its starting value.
		assertNotEquals("2026-01-01T00:00", setting("last.register.opens"));
	}

	@Test
	void closeCashSendsTheTotalsSinceTheLastCloseFormEncoded() throws Exception {
		clearSales();
		jobs().runJob(JobType.CLOSE_CASH);
		assertTrue(backOffice.received("addTempCloseCash").isEmpty(), "no sales, nothing sent");
		assertEquals("2026-01-01T00:00", setting("last.close.cash"));

		// Sales after the last close: c1 paid 10 cash and 5 card, and c2 paid 3 by cheque. c0 is
		// dated 2025 and falls before the last close, so it is left out, and customerCount is 2.
		// The void and the No Sale opening add one each to voids and registerOpens.
		sale("c1", "2026-04-01 10:00:00", "cash", 10);
		db.update("INSERT INTO payments (id, receipt, payment, total) VALUES ('c1-card','c1','card',5)");
		sale("c2", "2026-04-01 11:00:00", "cheque", 3);
		sale("c0", "2025-04-01 11:00:00", "cash", 100);
		db.update("INSERT INTO ticketlines (ticket, line, product, units, price, taxid) VALUES ('c1',0,'ON-cashoutbtn',1,2,'001')");
		db.update("INSERT INTO lineremoved (removeddate, productname, units) VALUES ('2026-04-01 10:05:00','Milk',1)");
		db.update("INSERT INTO draweropened (opendate, ticketid) VALUES ('2026-04-01 10:06:00','No Sale')");

		jobs().runJob(JobType.CLOSE_CASH);

		// The body is form-encoded: it is split on &, then on the first = only, and each value is
		// URL-decoded as UTF-8. A repeated key would make toMap throw.
		Map<String, String> form = Arrays.stream(backOffice.received("addTempCloseCash").get(0).split("&"))
				.map(kv -> kv.split("=", 2)).collect(Collectors.toMap(kv -> kv[0], kv -> URLDecoder.decode(kv[1], StandardCharsets.UTF_8)));
		assertEquals(13.0, Double.parseDouble(form.get("amount")), 0.001);
		assertEquals("2", form.get("customerCount"));
		assertEquals("12", form.get("storeId"));
		assertEquals(5.0, Double.parseDouble(form.get("eftposAmount")), 0.001);
		assertEquals(3.0, Double.parseDouble(form.get("wsamount")), 0.001);
		assertEquals("1", form.get("voids"));
		assertEquals("1", form.get("registerOpens"));
		// date is the day the job runs, not the day of the sales.
		assertEquals(LocalDate.now().toString(), form.get("date"));
		// The close time moves forward after a close that sent totals.
		assertNotEquals("2026-01-01T00:00", setting("last.close.cash"));
	}

	@Test
	void sendPriceListSendsCartonAndPacketPricesOfEachSubCategory() throws Exception {
		clearSales();
		// The two products are in different categories but share sub-category S1, which gives the
		// single subcat entry read below.
		product("c1", "C1", "9300011", "001", "S1", 40, 50);
		product("k1", "K1", "9300012", "002", "S1", 4, 5);
		// The promotion runs from yesterday to tomorrow, so it is current on whatever day the test
		// runs.
		db.update("INSERT INTO promo_header (id, articlecategory, startdate, enddate, amount, ctnamount, remote, markedexpired)"
				+ " VALUES ('pr1','S1', CURDATE() - INTERVAL 1 DAY, CURDATE() + INTERVAL 1 DAY, 0.5, 3, 'RECEIVED', 0)");

		jobs().runJob(JobType.SEND_PRICE_LIST);

		JsonNode subcat = received("setStoreSubcats").get(0).get("subcats").get(0);
		assertEquals("S1", subcat.get("subcat").asText());
		assertEquals(52.0, subcat.get("cartonPrice").asDouble(), 0.001);
		assertEquals(5.0, subcat.get("packetPrice").asDouble(), 0.001);
	}

	@Test
	void setStorePricesSendsTheCatalogWithCostSellPriceAndPromotion() throws Exception {
		clearSales();
		product("c1", "C1", "9300011", "001", "S1", 40, 50);
		// x1's code 12 has fewer than four characters, so it is left out of the prices.
		product("x1", "X1", "12", "003", null, 1, 2);
		// pr1 is acknowledged and live, while pr2 is marked expired. The promotion sent is 3,
		// pr1's ctnamount, not pr2's 2.
		db.update("INSERT INTO promo_header (id, articlecategory, startdate, enddate, amount, ctnamount, remote, markedexpired)"
				+ " VALUES ('pr1','S1', CURDATE() - INTERVAL 1 DAY, CURDATE() + INTERVAL 1 DAY, 0.5, 3, 'ACKNOWLEDGED', 0),"
				+ " ('pr2','S1', CURDATE() - INTERVAL 1 DAY, CURDATE() + INTERVAL 1 DAY, 0.5, 2, 'RECEIVED', 1)");

		jobs().runJob(JobType.SET_STORE_PRICES);

		JsonNode body = received("setStorePrices").get(0);
		assertEquals("12", body.get("storeId").asText());
		assertEquals(1, body.get("prices").size(), "codes of 3 characters or fewer are left out");
		JsonNode price = body.get("prices").get(0);
		assertEquals("C1", price.get("productId").asText());
		assertEquals("9300011", price.get("barcode").asText());
		assertEquals(40.0, price.get("cost").asDouble(), 0.001);
		// A sellPrice of 55 is the stored pricesell of 50 times 1.1, while cost keeps pricebuy
		// unchanged.
		assertEquals(55.0, price.get("sellPrice").asDouble(), 0.001);
		assertEquals(3.0, price.get("promotion").asDouble(), 0.001);
	}

	@Test
	void sendHeadSendsTheHeadCommitOfTheWorkTree() throws Exception {
		// The expected commit is read with git rev-list from BASE, and the job must report the
		// same commit.
		Process git = new ProcessBuilder("git", "rev-list", "--max-count=1", "HEAD").directory(BASE.toFile()).start();
		String head = new String(git.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();

		jobs().runJob(JobType.SEND_HEAD);

		JsonNode body = received("sendHead").get(0);
		assertEquals(head, body.get("currentHead").asText());
		assertEquals("12", body.get("storeId").asText());

		// With send.head.dir pointing at a folder that does not exist, the job fails. Its message
		// sits two causes down from the exception the service throws.
		writeSettings(Map.of("send.head.dir", "/no/such/dir"));
		MerchantpulseException e = assertThrows(MerchantpulseException.class,
				() -> JobServiceFactory.getJobsService().runJob(JobType.SEND_HEAD));
		assertTrue(e.getCause().getCause().getMessage().startsWith("can't run command in non-existing directory"));
	}

	@Test
	void sendMasterCatalogSendsTheMasterProductsThenTheSubProductsOnlyWithAKey() throws Exception {
		clearSales();
		product("ctn", "2001", "9300021", "001", "S1", 80, 100);
		// sub_product 1001 is pkt's reference, which links ctn as the master and pkt as its sub
		// product.
		db.update("UPDATE products SET sub_product='1001', sub_product_qty=0.1, supplier='4' WHERE id='ctn'");
		product("pkt", "1001", "9300022", "002", "S1", 8, 10);
		product("oth", "3001", "9300023", "003", null, 1, 2);

		jobs().runJob(JobType.SEND_MASTER_CATALOG);
		assertTrue(backOffice.received("sendMasterCatalog").isEmpty(), "no master.store.key, nothing sent");

		writeSettings(Map.of("master.store.key", "MASTER-1"));
		JobServiceFactory.getJobsService().runJob(JobType.SEND_MASTER_CATALOG);

		JsonNode catalog = received("sendMasterCatalog").get(0);
		assertEquals("MASTER-1", catalog.get("masterStoreKey").asText());
		// Products are keyed by productId; a second entry for the same id would show up joined by
		// a comma. Both 2001 and 1001 carry parentId 2001, and oth, which has no sub-category, is
		// absent.
		Map<String, String> parents = toList(catalog.get("products")).stream()
				.collect(Collectors.toMap(p -> p.get("productId").asText(), p -> p.get("parentId").asText(), (a, b) -> a + "," + b));
		assertEquals(Map.of("1001", "2001", "2001", "2001"), parents);
		// updateSubProd carries only the master with its sub product: 2001 to 1001.
		JsonNode subProducts = received("updateSubProd").get(0).get("data");
		assertEquals(1, subProducts.size());
		assertEquals("2001", subProducts.get(0).get("productid").asText());
		assertEquals(1001, subProducts.get(0).get("subProduct").asLong());
	}

	@Test
	void sendTsgPromotionsAndTypesSendsTheTypesThenTheHeaders() throws Exception {
		clearSales();
		clear("promo_type");
		// promo_type is cleared first, so exactly these two types are sent, in insertion order.
		db.update("INSERT INTO promo_type VALUES (1,'Carton deal'), (2,'Packet deal')");
		db.update("INSERT INTO promo_header (id, name, articlecategory, startdate, enddate, type, amount, ctnamount, remote, markedexpired)"
				+ " VALUES ('pr9','Winter','S1','2026-07-01 08:30:00','2026-07-31 00:00:00',2,0.5,3,'RECEIVED',0)");

		jobs().runJob(JobType.SEND_TSG_PROMO_AND_TYPES);

		// The types go to a path that ends in the store id, 12.
		JsonNode types = received("sendTsgPromotionTypes/12").get(0);
		assertEquals(2, types.size());
		assertEquals("Carton deal", types.get(0).get("promotiontypename").asText());
		JsonNode promotion = received("sendTsgPromotions").get(0).get(0);
		assertEquals("pr9", promotion.get("promoid").asText());
		assertEquals("12", promotion.get("storeid").asText());
		// startdate is sent as a year, month and day array, without the 08:30 time.
		assertEquals("[2026,7,1]", promotion.get("startdate").toString());
		assertEquals(3.0, promotion.get("ctnamount").asDouble(), 0.001);
	}

	@Test
	void sendStoreInventoriesSendsTheCurrentStock() throws Exception {
		clearSales();
		clear("stockcurrent");
		product("p1", "REF1", "9300001", "001", "S1", 8, 10);
		// 5 units at location 0 are sent under p1's reference, REF1, dated today.
		db.update("INSERT INTO stockcurrent (location, product, units) VALUES ('0','p1',5)");

		jobs().runJob(JobType.SEND_STORE_INVENTORIES);

		JsonNode body = received("sendTsgInventory").get(0);
		assertEquals("12", body.get("storeId").asText());
		JsonNode stock = body.get("inventories").get(0);
		assertEquals("REF1", stock.get("productid").asText());
		assertEquals(5.0, Double.parseDouble(stock.get("units").asText()), 0.001);
		assertEquals(LocalDate.now().toString(), stock.get("date").asText());

		// A reply of success false makes the job throw.
		backOffice.put("sendTsgInventory", "{\"success\":false}");
		assertThrows(MerchantpulseException.class, () -> jobs().runJob(JobType.SEND_STORE_INVENTORIES));
	}

	@Test
	void createTransLogTransDateAddsTheColumnOnce() {
		// The column is dropped so the first run has to add it; the second run must still leave
		// exactly one.
		db.execute("ALTER TABLE mpulse.translog DROP COLUMN IF EXISTS transdate");
		String count = "SELECT COUNT(*) FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA='mpulse' AND TABLE_NAME='translog' AND column_name='transdate'";

		jobs().runJob(JobType.CREATE_TRASLOG_TRANSDATE);
		assertEquals(1, db.queryForObject(count, Integer.class));
		jobs().runJob(JobType.CREATE_TRASLOG_TRANSDATE);
		assertEquals(1, db.queryForObject(count, Integer.class));

		// With the table renamed away the job must fail; finally renames it back so other tests
		// still find it.
		db.execute("RENAME TABLE mpulse.translog TO mpulse.translog_away");
		try {
			assertThrows(MerchantpulseException.class, () -> jobs().runJob(JobType.CREATE_TRASLOG_TRANSDATE));
		} finally {
			db.execute("RENAME TABLE mpulse.translog_away TO mpulse.translog");
		}
	}

	/**
	 * Copies a Jackson array node into a list so it can be streamed; forEach walks the elements in
	 * order.
	 */
	private static List<JsonNode> toList(JsonNode array) {
		List<JsonNode> items = new java.util.ArrayList<>();
		array.forEach(items::add);
		return items;
	}
}
