package net.norvilia.model.rest;

/**
 * The back office's answer to the store catalog prices sent.
 */
public class StorePricesResponse extends PricesResponse {
}
