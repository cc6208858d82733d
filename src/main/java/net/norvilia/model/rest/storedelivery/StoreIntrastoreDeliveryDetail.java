/*
 * Carries one product line of an intrastore delivery as JSON and as a Java-serializable object,
 * and computes the line's value from its units and price. All numeric fields are primitives, so
 * they default to 0 when the JSON leaves them out and are always written.
 */
package net.norvilia.model.rest.storedelivery;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * One product line of an intrastore delivery.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "id", "productid", "units", "price" })
@JsonIgnoreProperties(ignoreUnknown = true)
public class StoreIntrastoreDeliveryDetail implements Serializable {

    // Fixed at 1, so the serialized form does not depend on a computed class version.
    private static final long serialVersionUID = 1L;
    @JsonProperty("id")
    private long id;
    @JsonProperty("productid")
    private String productid;
    @JsonProperty("units")
    private double units;
    @JsonProperty("price")
    private double price;

    public StoreIntrastoreDeliveryDetail() {
    }

    // The accessor names differ from the field, but the annotations bind both accessors to the
    // JSON property id, so the name on the wire stays id.
    @JsonProperty("id")
    public long getLongId() {
        return id;
    }

    @JsonProperty("id")
    public void setLongId(long id) {
        this.id = id;
    }

    @JsonProperty("productid")
    public String getProductid() {
        return productid;
    }

    @JsonProperty("productid")
    public void setProductid(String productid) {
        this.productid = productid;
    }

    @JsonProperty("units")
    public double getUnits() {
        return units;
    }

    @JsonProperty("units")
    public void setUnits(double units) {
        this.units = units;
    }

    @JsonProperty("price")
    public double getPrice() {
        return price;
    }

    @JsonProperty("price")
    public void setPrice(double price) {
        this.price = price;
    }

    // The value of the line: units times price.
    public double lineTotal() {
        // Computed on each call and never stored: 3 units at a price of 2.5 give 7.5, and with
        // either field left at 0 the total is 0. The method has no get prefix, so Jackson's
        // default detection does not pick it up and it is not written to JSON.
        return units * price;
    }

    @Override
    public String toString() {
        // Shows the four stored fields only; the computed total is left out.
        return new ToStringBuilder(this).append("id", id).append("productid", productid).append("units", units).append("price", price).toString();
    }
}
