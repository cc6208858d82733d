package net.norvilia.model.rest;

/**
 * The back office's answer to the head commit sent.
 */
public class SendHeadResponse extends PricesResponse {
}
