package net.norvilia.rest;

import java.io.IOException;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

/**
 * Adds the token from the last sign-in to every request as a bearer Authorization header. Until
 * a token is set, requests go out without the header.
 */
public class AuthorizationInterceptor implements ClientHttpRequestInterceptor {

	/**
	 * Volatile so that a token set after a sign-in on one thread is seen by requests on other
	 * threads.
	 */
	private volatile String token;

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution)
			throws IOException {
		if (token != null) {
			// set replaces any Authorization header already on the request.
			request.getHeaders().set(HttpHeaders.AUTHORIZATION, "Bearer " + token);
		}
		return execution.execute(request, body);
	}
}
