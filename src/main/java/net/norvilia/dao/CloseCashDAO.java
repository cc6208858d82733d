/*
 * Declares a lookup that builds one CloseCash summary from two date-times.
 */
package net.norvilia.dao;

import java.time.LocalDateTime;

import net.norvilia.model.rest.CloseCash;

public interface CloseCashDAO {
	public CloseCash getCashAmounts(LocalDateTime newDateTime, LocalDateTime prevDateTime);

}
