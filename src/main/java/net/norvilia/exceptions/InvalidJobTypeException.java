/*
 * Unchecked exception whose message describes a job type that was rejected.
 */
package net.norvilia.exceptions;

public class InvalidJobTypeException extends RuntimeException {
	public InvalidJobTypeException(String message) {
		super(message);
	}
}
