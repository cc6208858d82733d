/*
 * Exposes an entity as named columns whose values are read by position.
 */
package net.norvilia.entity;

import java.util.List;

public interface NorviliaEntity {
	public List<String> getColumns();
	public Object getValue(int pos);
}
