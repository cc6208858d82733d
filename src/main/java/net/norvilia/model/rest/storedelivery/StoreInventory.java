/*
 * Binds one product's stock figure on a date as JSON, with every value held loosely: the product
 * id as any JSON value, and the units and date as text. The three-argument constructor fills all
 * fields at once, and the empty constructor lets Jackson build the object.
 */
package net.norvilia.model.rest.storedelivery;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * The units in stock of one product on a date.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "productid", "units", "date" })
@JsonIgnoreProperties(ignoreUnknown = true)
public class StoreInventory {

    // Typed Object, so Jackson keeps whatever JSON type arrives: a string such as "p1" stays a
    // String, and a number such as 42 becomes an Integer.
    @JsonProperty("productid")
    private Object productid;
    // Units and date are plain strings; nothing here parses or checks them.
    @JsonProperty("units")
    private String units;
    @JsonProperty("date")
    private String date;

    public StoreInventory() {
    }

    public StoreInventory(Object productid, String units, String date) {
        this.productid = productid;
        this.units = units;
        this.date = date;
    }

    @JsonProperty("productid")
    public Object getProductid() {
        return productid;
    }

    @JsonProperty("productid")
    public void setProductid(Object productid) {
        this.productid = productid;
    }

    @JsonProperty("units")
    public String getUnits() {
        return units;
    }

    @JsonProperty("units")
    public void setUnits(String units) {
        this.units = units;
    }

    @JsonProperty("date")
    public String getDate() {
        return date;
    }

    @JsonProperty("date")
    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("productid", productid).append("units", units).append("date", date).toString();
    }
}
