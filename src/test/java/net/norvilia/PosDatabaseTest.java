/*
 * Checks that the promotion DAO, taken from a Spring context built on AppConfig, stores a
 * promotion in the POS database and reads it back with its fields converted to their typed form.
 */
package net.norvilia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDate;
import java.util.List;

import net.norvilia.config.AppConfig;
import net.norvilia.dao.PromotionDAO;
import net.norvilia.model.rest.Promotion;
import net.norvilia.model.rest.promotions.TsgPromotionHeader;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * A DAO as Spring wires it against the POS database.
 */
class PosDatabaseTest extends JobTestSupport {

	@Test
	void promotionDaoReadsBackTheExpiredPromotionItSaved() {
		// Emptying promo_header first makes the saved promotion the only row, so the size check
		// can expect exactly 1.
		clear("promo_header");
		PromotionDAO dao = new AnnotationConfigApplicationContext(AppConfig.class).getBean(PromotionDAO.class);
		Promotion promotion = new Promotion();
		promotion.setPromoid("px");
		promotion.setPromoname("Expired deal");
		promotion.setStartdate("2026-02-01");
		promotion.setEnddate("2026-02-28");
		promotion.setSubcat("S9");
		promotion.setAmount("1.5");
		promotion.setCtnamount("4");
		promotion.setRemote("RECEIVED");
		// Marked expired, so reading the row back also shows that expired promotions are returned.
		promotion.setMarkedexpired(1);
		promotion.setPromotypeid(6);

		dao.savePromotions(promotion);

		List<TsgPromotionHeader> saved = dao.getTsgPromotions("12");
		assertEquals(1, saved.size());
		TsgPromotionHeader header = saved.get(0);
		// Five fields are joined with | so that one assertion compares them all; the type and the
		// expired flag are numbers and go through String.valueOf first.
		assertEquals("px|S9|6|RECEIVED|1", String.join("|", header.getPromoid(), header.getSubcat(),
				String.valueOf(header.getPromotiontype()), header.getRemote(), String.valueOf(header.getMarkexpired())));
		// The start date, saved as a string, comes back as a LocalDate, and the carton amount text
		// "4" comes back as the number 4.0.
		assertEquals(LocalDate.of(2026, 2, 1), header.getStartdate());
		assertEquals(4.0, header.getCtnamount(), 0.001);
	}
}
