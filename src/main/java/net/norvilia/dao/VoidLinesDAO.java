/*
 * Declares a read of void lines for a given last-update time.
 */
package net.norvilia.dao;

import java.time.LocalDateTime;
import java.util.List;

import net.norvilia.model.rest.VoidLine;

public interface VoidLinesDAO {
	public List<VoidLine> getVoidLines(LocalDateTime lastUpdate);

}
