/*
 * Unchecked exception thrown by the jobs and the REST error handler; the cause-taking constructor
 * keeps the underlying failure attached.
 */
package net.norvilia.exceptions;

public class MerchantpulseException extends RuntimeException {

	public MerchantpulseException(String message) {
		 super(message);
	}
	
	public MerchantpulseException() {
		 super();
	}
	
	public MerchantpulseException(String message, Throwable cause) {
		 super(message, cause);
	}

}
