/*
 * Declares a single operation, closeCash, that takes no arguments and may throw
 * MerchantpulseException.
 */
package net.norvilia.jobs.service;

import net.norvilia.exceptions.MerchantpulseException;

public interface CloseCashService {
	public void closeCash() throws MerchantpulseException;
}
