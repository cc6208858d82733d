/*
 * Authentication failure carrying only a message, usable wherever Spring Security expects an
 * AuthenticationException.
 */
package net.norvilia.exceptions;

import org.springframework.security.core.AuthenticationException;

public class MerchantpulseAuthException extends AuthenticationException {

	public MerchantpulseAuthException(String msg){
		super(msg);
	}
}
