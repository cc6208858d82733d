/*
 * Holds one delivery line as JSON and as a Java-serializable object: its own id, the delivery id,
 * a product id, the units and unit price, and optionally the whole delivery it belongs to. The
 * numeric fields are primitives, so they are always written and default to 0 when the JSON leaves
 * them out. Only productid and delivery can be null and therefore omitted. storedeliveryid and
 * delivery are set separately, and nothing here checks that they agree.
 */
package net.norvilia.model.rest.storedelivery;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * One scanned line of a store delivery or inventory count, with the delivery it belongs to.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "id", "storedeliveryid", "productid", "units", "price", "delivery" })
@JsonIgnoreProperties(ignoreUnknown = true)
public class StoreDeliveryLine implements Serializable {

    // Fixed at 1, so the serialized form does not depend on a computed class version.
    private static final long serialVersionUID = 1L;
    @JsonProperty("id")
    private long id;
    @JsonProperty("storedeliveryid")
    private long storedeliveryid;
    // The product id is text; it is the only scalar field here that can be absent and so be
    // omitted.
    @JsonProperty("productid")
    private String productid;
    @JsonProperty("units")
    private double units;
    @JsonProperty("price")
    private double price;
    // The delivery is nested inside the line's JSON. When it is present, it must also be
    // Serializable for Java serialization of this line to succeed.
    @JsonProperty("delivery")
    private StoreIntrastoreDelivery delivery;

    public StoreDeliveryLine() {
    }

    @JsonProperty("id")
    public long getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(long id) {
        this.id = id;
    }

    @JsonProperty("storedeliveryid")
    public long getStoredeliveryid() {
        return storedeliveryid;
    }

    @JsonProperty("storedeliveryid")
    public void setStoredeliveryid(long storedeliveryid) {
        this.storedeliveryid = storedeliveryid;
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

    @JsonProperty("delivery")
    public StoreIntrastoreDelivery getDelivery() {
        return delivery;
    }

    @JsonProperty("delivery")
    public void setDelivery(StoreIntrastoreDelivery delivery) {
        this.delivery = delivery;
    }

    @Override
    public String toString() {
        // Calls the nested delivery's toString as well, so logging a line prints its whole
        // delivery.
        return new ToStringBuilder(this).append("id", id).append("storedeliveryid", storedeliveryid).append("productid", productid).append("units", units).append("price", price).append("delivery", delivery).toString();
    }
}
