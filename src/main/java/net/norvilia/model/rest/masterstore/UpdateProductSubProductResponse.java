package net.norvilia.model.rest.masterstore;

import net.norvilia.model.rest.GenericSuccessResponse;

/**
 * The back office's answer to the sub-products sent.
 */
public class UpdateProductSubProductResponse extends GenericSuccessResponse {
}
