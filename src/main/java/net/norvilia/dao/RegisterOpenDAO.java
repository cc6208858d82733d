/*
 * Declares a read of register open times, as RegisterOpenInfo records, for a given date-time.
 */
package net.norvilia.dao;

import java.time.LocalDateTime;
import java.util.List;

import net.norvilia.model.rest.RegisterOpenInfo;

public interface RegisterOpenDAO {
	public List<RegisterOpenInfo> getRegisterOpenTimes(LocalDateTime time);
}
