/*
 * Tests RestConsumer against the back-office stub. One consumer built from the api.base setting is
 * refused before it signs in. After signing in, the same instance reads categories and posts a
 * head. The first test relies on that order. A wrong password ends in the same refusal message as
 * a call made with no token.
 */
package net.norvilia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.model.rest.LoginDetails;
import net.norvilia.model.rest.SendHeadRequest;
import net.norvilia.rest.RestConsumer;

import org.junit.jupiter.api.Test;

/**
 * The REST client against the back office: sign-in, the token on later calls, and refusals.
 */
class RestConsumerTest extends JobTestSupport {

	@Test
	void signsInThenFetchesAndSendsWithTheToken() throws Exception {
		// The categories reply is stubbed first, so the refusal that follows can only come from
		// the missing sign-in.
		backOffice.put("stores/12/categories", "[{\"categoryid\":\"001\",\"categoryname\":\"Cartons\"}]");
		RestConsumer consumer = new RestConsumer(setting("api.base"));
		MerchantpulseException e = assertThrows(MerchantpulseException.class, () -> consumer.getCategories("12"));
		assertEquals("Unauthorised access. Please contact administrator.", e.getMessage());

		// Signing in on the same consumer is what lets the next two calls through; a null token
		// fails here before they run.
		assertNotNull(consumer.signIn(new LoginDetails("store", "store-secret")).getToken());
		assertEquals("Cartons", consumer.getCategories("12")[0].getCategoryname());
		SendHeadRequest head = new SendHeadRequest();
		head.setStoreId("12");
		head.setCurrentHead("abc123");
		consumer.sendHead(head);
		// received gives the JSON bodies the stub got on sendHead; with one call, index 0 holds
		// the currentHead set above.
		assertEquals("abc123", received("sendHead").get(0).get("currentHead").asText());
	}

	@Test
	void aWrongPasswordIsRefused() throws Exception {
		RestConsumer consumer = new RestConsumer(setting("api.base"));
		MerchantpulseException e = assertThrows(MerchantpulseException.class,
				() -> consumer.signIn(new LoginDetails("store", "wrong")));
		assertEquals("Unauthorised access. Please contact administrator.", e.getMessage());
	}
}
