/*
 * Binds one transaction line: the product id as text, and the quantity and price as doubles,
 * written in productid, qty, price order.
 */
package net.norvilia.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * One line of a transaction: the product reference, units and taxed price.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "productid", "qty", "price" })
@JsonIgnoreProperties(ignoreUnknown = true)
public class Transline {

    @JsonProperty("productid")
    private String productid;
    // Quantity is a double, so fractional amounts such as 1.5 units are kept; a missing key reads
    // as 0.0.
    @JsonProperty("qty")
    private double qty;
    // Price is a primitive double: it is never null, so NON_NULL always writes it, and a line with
    // no price key reads as 0.0.
    @JsonProperty("price")
    private double price;

    public Transline() {
    }

    @JsonProperty("productid")
    public String getProductid() {
        return productid;
    }

    @JsonProperty("productid")
    public void setProductid(String productid) {
        this.productid = productid;
    }

    @JsonProperty("qty")
    public double getQty() {
        return qty;
    }

    @JsonProperty("qty")
    public void setQty(double qty) {
        this.qty = qty;
    }

    @JsonProperty("price")
    public double getPrice() {
        return price;
    }

    @JsonProperty("price")
    public void setPrice(double price) {
        this.price = price;
    }

    // The text form lists all three fields, which is enough to identify a line in a log.
    @Override
    public String toString() {
        return new ToStringBuilder(this).append("productid", productid).append("qty", qty).append("price", price).toString();
    }
}
