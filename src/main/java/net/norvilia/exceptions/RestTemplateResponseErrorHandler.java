/*
 * Turns error responses from a Spring RestTemplate into MerchantpulseException. hasError flags any
 * 4xx or 5xx status, and RestTemplate then calls handleError. handleError logs the headers at
 * debug level and throws with a message chosen by status class. 5xx and most 4xx responses include
 * the body, read as UTF-8, while 404 and 401 get fixed messages without it.
 */
package net.norvilia.exceptions;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.springframework.http.HttpStatus;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.stereotype.Component;
import org.springframework.web.client.ResponseErrorHandler;

@Component
public class RestTemplateResponseErrorHandler implements ResponseErrorHandler {

	private static Logger logger = Logger.getLogger(RestTemplateResponseErrorHandler.class);

	@Override
	public boolean hasError(ClientHttpResponse httpResponse) throws IOException {

		return (httpResponse.getStatusCode().series() == HttpStatus.Series.CLIENT_ERROR
				|| httpResponse.getStatusCode().series() == HttpStatus.Series.SERVER_ERROR);

	}

	@Override
	public void handleError(ClientHttpResponse httpResponse) throws IOException {
		// A header can hold several values, so one debug line is written for each key=value pair.
		httpResponse.getHeaders().entrySet().stream()
				.forEach(action -> action.getValue().stream().forEach(values -> logger.debug(action.getKey() + "=" + values)));

		// A status outside 4xx and 5xx matches neither branch, so handleError returns without
		// throwing.
		if (httpResponse.getStatusCode().series() == HttpStatus.Series.SERVER_ERROR) {
			StringBuilder s = new StringBuilder();
			s.append("Server Error. Please contatct administrator.");
			if (httpResponse.getBody() != null) {
				// The body is appended straight after the fixed text, with no separator.
				s.append(IOUtils.toString(httpResponse.getBody(), StandardCharsets.UTF_8));
			}
			throw new MerchantpulseException(s.toString());
		} else if (httpResponse.getStatusCode().series() == HttpStatus.Series.CLIENT_ERROR) {
			// 404 and 401 are checked before the body is read, so their messages leave it out.
			if (httpResponse.getStatusCode() == HttpStatus.NOT_FOUND) {
				throw new MerchantpulseException("No resource found error. Please contact administrator.");
			} else if(httpResponse.getStatusCode() == HttpStatus.UNAUTHORIZED) {
				throw new MerchantpulseException("Unauthorised access. Please contact administrator.");
			}
			StringBuilder s = new StringBuilder();
			if (httpResponse.getBody() != null) {
				s.append(IOUtils.toString(httpResponse.getBody(), StandardCharsets.UTF_8));
			}
			// Any other 4xx, such as 400 or 409, ends here with the body text and the status
			// reason phrase.
			throw new MerchantpulseException("Error occured while calling rest service. Please contact administrator. "
					+ s.toString() + " Response Status is: " + httpResponse.getStatusText());
		}
	}

}
