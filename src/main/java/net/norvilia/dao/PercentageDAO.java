/*
 * Declares a single write that persists a PercentageResponse and returns nothing.
 */
package net.norvilia.dao;

import net.norvilia.model.rest.PercentageResponse;

public interface PercentageDAO {

	void savePercentages(PercentageResponse response);

}
