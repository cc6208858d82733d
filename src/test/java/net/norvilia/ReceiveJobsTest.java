package net.norvilia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.JobType;
import net.norvilia.service.JobServiceFactory;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.jupiter.api.Test;

/**
 * The jobs that bring back-office data into the POS database.
 */
class ReceiveJobsTest extends JobTestSupport {

	/**
	 * Two active categories: 001 is visible and 002 is hidden.
	 */
	private static final String CATEGORIES = "[{\"categoryid\":\"001\",\"categoryname\":\"Cartons\",\"isvisible\":1,\"isactive\":1},"
			+ "{\"categoryid\":\"002\",\"categoryname\":\"Packets\",\"isvisible\":0,\"isactive\":1}]";
	/**
	 * p1 is a visible carton with a sub-product, sticks and a sub-category; p2 is a hidden,
	 * variable-priced packet with none of these. The same list is served for the ordinary, the
	 * full and the TSG product endpoints.
	 */
	private static final String PRODUCTS = "[{\"id\":\"p1\",\"ref\":\"REF1\",\"barcode\":\"930001\",\"productname\":\"Red\",\"categoryid\":\"001\","
			+ "\"taxid\":\"001\",\"subCategory\":\"S1\",\"subProduct\":\"1001\",\"sticks\":\"200\",\"cost\":80,\"pricesell\":100,"
			+ "\"isvariable\":0,\"isctn\":1,\"isvisible\":true},"
			+ "{\"id\":\"p2\",\"ref\":\"REF2\",\"barcode\":\"930002\",\"productname\":\"Blue\",\"categoryid\":\"002\","
			+ "\"taxid\":\"001\",\"cost\":8,\"pricesell\":10,\"isvariable\":1,\"isctn\":0,\"isvisible\":false}]";

	/**
	 * Empties every table the receive tests read or fill, so rows left by an earlier test cannot
	 * satisfy a later count.
	 */
	private static void clearCatalog() {
		clear("products", "products_cat", "categories", "priceboard", "tsg_categories", "promo_header", "suppliermargin",
				"receipts", "ticketlines");
	}

	/**
	 * Builds a board of n entries with subcat B1 to Bn, name Board i and position i, and gives
	 * only B1 a barcode. For example, board(2) yields [{"subcat":"B1","subcatname":"Board
	 * 1","position":1,"barcode":"930003"},{"subcat":"B2","subcatname":"Board 2","position":2}].
	 */
	private static String board(int entries) {
		StringBuilder json = new StringBuilder("[");
		for (int i = 1; i <= entries; i++) {
			// The comma goes before every entry except the first, so the array stays valid JSON
			// for any count; 0 yields [].
			json.append(i > 1 ? "," : "").append("{\"subcat\":\"B").append(i).append("\",\"subcatname\":\"Board ").append(i)
					.append("\",\"position\":").append(i).append(i == 1 ? ",\"barcode\":\"930003\"}" : "}");
		}
		return json.append("]").toString();
	}

	@Test
	void getProductsSavesCategoriesAndProductsThenRunsThePriceBoard() {
		clearCatalog();
		backOffice.put("stores/12/categories", CATEGORIES);
		backOffice.put("stores/12/products", PRODUCTS);
		backOffice.put("getPriceBoardOfStore/12", board(36));

		jobs().runJob(JobType.GET_PRODUCTS);

		// Expected: a root category 000 with no parent, visible 001 under it, and hidden 002 as
		// its own parent with catshowname 0, matching its isvisible 0.
		assertEquals(List.of("000|null|1", "001|000|1", "002|002|0"),
				db.queryForList("SELECT CONCAT_WS('|', id, IFNULL(parentid,'null'), catshowname) FROM categories ORDER BY id", String.class));
		assertEquals(Map.of("ID", "p1", "REFERENCE", "REF1", "PRICESELL", 100.0, "ISCTN", true, "SUB_CATEGORY", "S1"),
				db.queryForMap("SELECT id ID, reference REFERENCE, pricesell PRICESELL, isctn ISCTN, sub_category SUB_CATEGORY FROM products WHERE id='p1'"));
		assertNull(db.queryForObject("SELECT sub_product FROM products WHERE id='p1'", String.class), "only TSG products keep sub-products");
		// Only p1, the visible product, gets a products_cat row.
		assertEquals(List.of("p1"), db.queryForList("SELECT product FROM products_cat", String.class));
		// All 36 board entries are stored, which shows the price-board step ran in the same job.
		assertEquals(36, db.queryForObject("SELECT COUNT(*) FROM priceboard", Integer.class));
	}

	@Test
	void getProductsWithoutCategoriesOrProductsStopsBeforeSaving() throws Exception {
		clearCatalog();
		// Products are registered but categories are not, so the job must fail before writing any
		// product.
		backOffice.put("stores/12/products", PRODUCTS);
		assertThrows(MerchantpulseException.class, () -> jobs().runJob(JobType.GET_PRODUCTS));
		assertEquals(0, db.queryForObject("SELECT COUNT(*) FROM products", Integer.class));

		backOffice.put("stores/12/categories", CATEGORIES);
		// Categories now exist but the full catalog is an empty list. The job still fails and
		// writes no categories either, so an empty product list blocks the whole save.
		backOffice.put("stores/12/fullproducts", "[]");
		assertThrows(MerchantpulseException.class, () -> jobs().runJob(JobType.GET_FULL_PRODUCTS));
		assertEquals(0, db.queryForObject("SELECT COUNT(*) FROM categories", Integer.class));
	}

	@Test
	void getFullProductsReadsTheFullCatalogAndStore47SkipsThePriceBoard() throws Exception {
		clearCatalog();
		// The per-test reset rewrites the settings afterwards, so store 47 does not carry into
		// other tests.
		writeSettings(Map.of("storeid", "47"));
		backOffice.put("stores/47/categories", CATEGORIES);
		backOffice.put("stores/47/fullproducts", PRODUCTS);
		backOffice.put("getPriceBoardOfStore/47", board(36));

		// Takes a new service from the factory rather than the cached jobs(), which was built from
		// the sample settings before store 47 was set.
		JobServiceFactory.getJobsService().runJob(JobType.GET_FULL_PRODUCTS);

		assertEquals(2, db.queryForObject("SELECT COUNT(*) FROM products", Integer.class));
		// Although a 36-entry board is registered for store 47, the priceboard table stays empty.
		assertEquals(0, db.queryForObject("SELECT COUNT(*) FROM priceboard", Integer.class));
	}

	@Test
	void getTsgProductsSavesSubProductAndSticks() {
		clearCatalog();
		backOffice.put("stores/12/getAllTsgProudcts", PRODUCTS);

		jobs().runJob(JobType.GET_TSG_PRODUCTS);

		// Unlike GET_PRODUCTS, this job keeps p1's sub-product 1001 and its 200 sticks.
		assertEquals("1001|200", db.queryForObject("SELECT CONCAT_WS('|', sub_product, sticks) FROM products WHERE id='p1'", String.class));
	}

	@Test
	void getPromotionsSavesThemAndLogsTheOnesThatFail() {
		clearCatalog();
		// pa is type 6 with a carton amount, pb is type 1 with a barcode, and pc has a start date
		// that cannot be parsed.
		backOffice.put("stores/12/promotions", "["
				+ "{\"promoid\":\"pa\",\"promoname\":\"A\",\"startdate\":\"2026-01-01\",\"enddate\":\"2026-12-31\",\"subcat\":\"S1\","
				+ "\"amount\":\"0.5\",\"ctnamount\":\"3\",\"remote\":\"RECEIVED\",\"markedexpired\":0,\"promotypeid\":6},"
				+ "{\"promoid\":\"pb\",\"promoname\":\"B\",\"startdate\":\"2026-01-01\",\"enddate\":\"2026-12-31\",\"subcat\":\"S1\","
				+ "\"amount\":\"1\",\"ctnamount\":\"0\",\"remote\":\"RECEIVED\",\"markedexpired\":0,\"promotypeid\":1,\"barcode\":\"930001\"},"
				+ "{\"promoid\":\"pc\",\"promoname\":\"C\",\"startdate\":\"not a date\",\"enddate\":\"2026-12-31\",\"markedexpired\":0}]");
		List<String> mails = new ArrayList<>();
		// Records every message logged through the Mailer logger, so the test can check what the
		// failure report says.
		AppenderSkeleton capture = new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				mails.add(event.getRenderedMessage());
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		};
		Logger.getLogger(Mailer.class).addAppender(capture);
		try {
			jobs().runJob(JobType.GET_PROMOTIONS);
		} finally {
			// Removed in finally, so the appender stops collecting even when the job throws.
			Logger.getLogger(Mailer.class).removeAppender(capture);
		}

		// pa keeps type 6 but has no remote value stored. pb's type 1 is stored as 2 and keeps
		// RECEIVED and its barcode, but has no article category. pc is not saved.
		assertEquals(List.of("pa|6|null|S1|null", "pb|2|RECEIVED|null|930001"), db.queryForList(
				"SELECT CONCAT_WS('|', id, type, IFNULL(remote,'null'), IFNULL(articlecategory,'null'), IFNULL(barcode,'null')) FROM promo_header ORDER BY id",
				String.class));
		// Exactly one report is expected, and it lists only the failed promotion, pc.
		assertEquals(List.of("<table><th>Following Promtions failer for store Name: Sample Store</th><tr><td>pc</td></tr></table>"), mails);
	}

	@Test
	void setPercentagesSavesTheMarginsOfThisStoreOnly() throws Exception {
		clearCatalog();
		// Besides the four plain categories, tt has cattype TSG_TBCO; the margin checks below show
		// it takes the tobacco margins.
		db.update("INSERT INTO categories (id, name) VALUES ('001','Cartons'),('002','Packets'),('004','Cigars'),('006','Tobacco')");
		db.update("INSERT INTO categories (id, name, cattype) VALUES ('tt','TOUTER','TSG_TBCO')");
		db.update("INSERT INTO products (id, reference, code, name, pricebuy, category, taxcat) VALUES ('p1','REF1','930001','Red',100,'001','001')");
		// A stale margin of 99 for category 001 and supplier 4, which the job is expected to
		// overwrite with 0.
		db.update("INSERT INTO suppliermargin VALUES ('001', 4, 99)");
		// Store 12's percentages per kind: cartons 20, packets 15, tobacco 10, cigars 5.
		StringBuilder margins = new StringBuilder("{\"storeid\":\"12\",\"ctnperc\":20,\"pktperc\":15,\"tobacperc\":10,\"cigarperc\":5");
		String[] suppliers = { "bata", "pml", "ita", "rich" };
		String[] kinds = { "cgctn", "pkt", "tob", "cigar" };
		// Adds 16 supplier margins named supplier_kind_margin, each valued 10*s+k so the number
		// shows where it came from: pml_tob is 10*1+2 = 12, and rich_cgctn is 10*3+0 = 30.
		for (int s = 0; s < 4; s++) {
			for (int k = 0; k < 4; k++) {
				margins.append(",\"").append(suppliers[s]).append('_').append(kinds[k]).append("_margin\":").append(10 * s + k);
			}
		}
		// Store 11 comes first with a different carton percentage, so the job has to pick store 12
		// from the list rather than take the first entry.
		backOffice.put("stores", "[{\"storeid\":\"11\",\"ctnperc\":50}," + margins + "}]");

		jobs().runJob(JobType.SET_PERCENTAGES);

		// Each category gets the percentage of its kind: 001 cartons 20, 002 packets 15, 004
		// cigars 5, 006 tobacco 10. tt gets none.
		assertEquals(List.of("001|20", "002|15", "004|5", "006|10", "tt|null"), db.queryForList(
				"SELECT CONCAT_WS('|', id, IFNULL(defaultmargin,'null')) FROM categories ORDER BY id", String.class));
		// p1, bought at 100 in category 001, is expected to sell at 109.09 after rounding.
		assertEquals(109.09, db.queryForObject("SELECT ROUND(pricesell,2) FROM products", Double.class), 0.001);
		// 5 categories times 4 suppliers give 20 rows; the old 99 row does not add one more.
		assertEquals(20, db.queryForObject("SELECT COUNT(*) FROM suppliermargin", Integer.class));
		// Carton margins land in 001 under supplier ids pml 1, ita 2, bata 4 and rich 9, with
		// values 10, 20, 0 and 30. Both 006 and tt take the tobacco margins: 12 for pml and 2 for
		// bata.
		assertEquals(List.of("001|1|10", "001|2|20", "001|4|0", "001|9|30", "006|1|12", "006|4|2", "tt|1|12", "tt|4|2"),
				db.queryForList("SELECT CONCAT_WS('|', cat_id, sup_id, margin) FROM suppliermargin"
						+ " WHERE cat_id='001' OR (sup_id IN (1,4) AND cat_id IN ('006','tt')) ORDER BY cat_id, sup_id", String.class));

		// A list without store 12 makes the job fail, and the reason sits two causes deep in the
		// thrown exception.
		backOffice.put("stores", "[{\"storeid\":\"11\",\"ctnperc\":50}]");
		MerchantpulseException e = assertThrows(MerchantpulseException.class, () -> jobs().runJob(JobType.SET_PERCENTAGES));
		assertTrue(e.getCause().getCause().getMessage().startsWith("No Stoe Id found in Percentage Response"));
	}

	@Test
	void storeCappingsExpireTheCappedPromotionsOfSubCategoriesSoldPastTheirCap() {
		clearCatalog();
		// Cartons c1 and c2 hold 200 sticks, and packets k1 and k2 hold 20. c1's sub_product 1001
		// equals k1's reference, while c2 has no sub_product.
		db.update("INSERT INTO products (id, reference, code, name, category, taxcat, sub_category, sub_product, sticks) VALUES "
				+ "('c1','2001','C1','Red carton','001','001','S1','1001',200), ('k1','1001','K1','Red packet','002','001','S1',NULL,20),"
				+ "('c2','2002','C2','Blue carton','001','001','S2',NULL,200), ('k2','1002','K2','Blue packet','002','001','S2',NULL,20)");
		db.update("INSERT INTO receipts VALUES ('r1','cash1',NOW(),null,null)");
		// One receipt sells c1 once, k1 twice and k2 once.
		db.update("INSERT INTO ticketlines (ticket, line, product, units, price, taxid) VALUES ('r1',0,'c1',1,100,'001'),"
				+ "('r1',1,'k1',2,10,'001'),('r1',2,'k2',1,10,'001')");
		for (String subcat : new String[] { "S1", "S2" }) {
			// One unexpired type-1 promotion per sub-category, cap-S1 and cap-S2, so the test can
			// see which one the job marks as expired.
			db.update("INSERT INTO promo_header (id, articlecategory, type, remote, markedexpired, startdate, enddate)"
					+ " VALUES (?, ?, 1, 'received', 0, CURDATE(), CURDATE())", "cap-" + subcat, subcat);
		}
		// Active caps of 12 for S1 and 2 for S2.
		backOffice.put("getPurchaseCappings/12", "[{\"subcat\":\"S1\",\"capping\":12,\"isactive\":1},"
				+ "{\"subcat\":\"S2\",\"capping\":2,\"isactive\":1}]");

		jobs().runJob(JobType.STORE_CAPPINGS);

		// S1 sold 200 + 2 x 20 sticks, 12 times its smallest pack of 20, and reached its cap of 12;
		// nothing linked to S2's carton sold.
		assertEquals(List.of("cap-S1|1", "cap-S2|0"),
				db.queryForList("SELECT CONCAT_WS('|', id, markedexpired) FROM promo_header ORDER BY id", String.class));
	}

	@Test
	void storeBoardPricesFillThePriceBoardOnlyFrom36Entries() {
		clearCatalog();
		// p3 carries the barcode of board entry B1 and has no sub-category yet.
		db.update("INSERT INTO products (id, reference, code, name, category, taxcat, sub_category) VALUES "
				+ "('p3','REF3','930003','Lighter','010','001',NULL)");
		// B1 has a name in tsg_categories, which the job is expected to use instead of the board's
		// own subcatname.
		db.update("INSERT INTO tsg_categories VALUES ('B1','First board')");
		// A leftover row that must survive a short board and be replaced by a full one.
		db.update("INSERT INTO priceboard VALUES ('old','Old',1)");
		backOffice.put("getPriceBoardOfStore/12", board(35));

		jobs().runJob(JobType.STORE_BOARD_PRICES);
		// With 35 entries the job leaves the table as it was.
		assertEquals(List.of("old"), db.queryForList("SELECT name FROM priceboard", String.class));

		backOffice.put("getPriceBoardOfStore/12", board(36));
		jobs().runJob(JobType.STORE_BOARD_PRICES);

		// With 36 entries the old row is gone and all 36 board rows are present.
		assertEquals(36, db.queryForObject("SELECT COUNT(*) FROM priceboard", Integer.class));
		assertEquals("First board|1", db.queryForObject("SELECT CONCAT_WS('|', description, position) FROM priceboard WHERE name='B1'", String.class));
		assertEquals("Board 2", db.queryForObject("SELECT description FROM priceboard WHERE name='B2'", String.class));
		// The product whose barcode matches B1's entry moves to category 006 and sub-category B1.
		assertEquals("006|B1", db.queryForObject("SELECT CONCAT_WS('|', category, sub_category) FROM products WHERE id='p3'", String.class));
	}

	@Test
	void posPropertiesStoreThePermissionDocumentsAndUpdatePeople() throws Exception {
		clear("people");
		db.update("UPDATE roles SET permissions=NULL");
		// Four people with password x, including id 4, to see which ones the job makes visible and
		// which passwords it overwrites.
		db.update("INSERT INTO people (id, name, apppassword) VALUES ('0','Admin','x'),('1','Manager','x'),('2','Staff','x'),('4','Temp','x')");

		// Sets user 0's password in the settings; user 1's password comes from the sample
		// settings.
		writeSettings(Map.of("pos.password.user0", "sha1:set0"));

		// Takes a new service from the factory rather than the cached jobs(), built before this
		// setting was changed.
		JobServiceFactory.getJobsService().runJob(JobType.POS_PROPERTIES);

		assertEquals(resource("/manager.xml"), db.queryForObject("SELECT permissions FROM roles WHERE id='1'", String.class));
		assertEquals(resource("/emp.xml"), db.queryForObject("SELECT permissions FROM roles WHERE id='2'", String.class));
		// People 0, 1 and 2 become visible, and 0 and 1 get their passwords from the settings. 2
		// loses its password, and 4 stays hidden with its password cleared.
		assertEquals(List.of("0|1|sha1:set0", "1|1|" + setting("pos.password.user1"), "2|1|null", "4|0|null"), db.queryForList(
				"SELECT CONCAT_WS('|', id, visible, IFNULL(apppassword,'null')) FROM people ORDER BY id", String.class));
	}

	@Test
	void posPropertiesAndRolePermissionsFailWhenTheRolesCannotBeWritten() {
		// Renaming roles makes every write to it fail; finally restores the table so later tests
		// find it.
		db.execute("RENAME TABLE roles TO roles_away");
		try {
			assertThrows(MerchantpulseException.class, () -> jobs().runJob(JobType.POS_PROPERTIES));
			assertThrows(MerchantpulseException.class, () -> jobs().runJob(JobType.ROLE_PERMISSIONS));
		} finally {
			db.execute("RENAME TABLE roles_away TO roles");
		}
	}

	@Test
	void rolePermissionsGoOnlyIntoTheEmployeeRole() throws Exception {
		db.update("UPDATE roles SET permissions=NULL");

		jobs().runJob(JobType.ROLE_PERMISSIONS);
		// Only role 2 gets the employee permission document, and role 1 stays without one.
		assertEquals(resource("/permissionEmp.xml"), db.queryForObject("SELECT permissions FROM roles WHERE id='2'", String.class));
		assertNull(db.queryForObject("SELECT permissions FROM roles WHERE id='1'", String.class));

		// After role 2 is renamed, the test expects no permissions for it, so the job finds the
		// role by the name Employee role; finally restores that name.
		db.update("UPDATE roles SET permissions=NULL, name='Cashier role' WHERE id='2'");
		try {
			jobs().runJob(JobType.ROLE_PERMISSIONS);
			assertNull(db.queryForObject("SELECT permissions FROM roles WHERE id='2'", String.class));
		} finally {
			db.update("UPDATE roles SET name='Employee role' WHERE id='2'");
		}
	}

	private static String resource(String name) throws Exception {
		// Reads a test resource as UTF-8. A missing resource fails with a NullPointerException,
		// and an empty one fails the assertion.
		String text = new String(ReceiveJobsTest.class.getResourceAsStream(name).readAllBytes(), StandardCharsets.UTF_8);
		assertFalse(text.isEmpty());
		// Adds a trailing newline when it is absent, so the result matches stored permissions that
		// the test expects to end with one.
		return text.endsWith("\n") ? text : text + "\n";
	}
}
