/*
 * Unchecked exception that takes an optional message.
 */
package net.norvilia.exceptions;

public class RestException extends RuntimeException {

	public RestException(){
		super();
	}
	
	public RestException(String message){
		super(message);
	}
}
