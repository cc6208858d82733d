/*
 * Unchecked exception for a credential problem, with or without a message.
 */
package net.norvilia.exceptions;

public class InvalidCredential extends RuntimeException{
	public InvalidCredential(){
		super();
	}
	public InvalidCredential(String s){
		super(s);
	}
}
