package net.norvilia.model.rest.masterstore;

import net.norvilia.model.rest.PricesResponse;

/**
 * The back office's answer to the master catalog sent.
 */
public class MasterCatalogResponse extends PricesResponse {
}
