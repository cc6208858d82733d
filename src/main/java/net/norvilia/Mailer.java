/*
 * Writes messages, with or without a throwable, to a log4j logger at error level.
 */
package net.norvilia;

import org.apache.log4j.Logger;

public class Mailer {

	private static final Logger logger=Logger.getLogger(Mailer.class);

	public Mailer() {
	}

	public void logMail(String message, Throwable e) {
		logger.error(message,e);
	}

	public void logMail(String message) {
		logger.error(message);
	}

}
