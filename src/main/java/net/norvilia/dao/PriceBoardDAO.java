/*
 * Declares one write that updates price-board data from a list of store responses.
 */
package net.norvilia.dao;

import java.util.List;

import net.norvilia.model.rest.priceboard.StorePriceBoardResponse;

public interface PriceBoardDAO {

	void updatePriceBoardData(List<StorePriceBoardResponse> response);

}
