/*
 * Holds a subcategory name with a packet price and a carton price, bound to JSON keys spelled the
 * same as the Java fields and written in that order.
 */
package net.norvilia.model.rest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import org.apache.commons.lang.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "subcat",
        "packetPrice",
        "cartonPrice"
})
public class SubCat {

    @JsonProperty("subcat")
    private String subcat;
    // Primitive doubles cannot be null, so NON_NULL never drops them. An unset price is written as
    // 0.0, and a missing key on reading leaves the default 0.0, which cannot be told apart from a
    // real zero price.
    @JsonProperty("packetPrice")
    private double packetPrice;
    @JsonProperty("cartonPrice")
    private double cartonPrice;

    @JsonProperty("subcat")
    public String getSubcat() {
        return subcat;
    }

    @JsonProperty("subcat")
    public void setSubcat(String subcat) {
        this.subcat = subcat;
    }

    @JsonProperty("packetPrice")
    public double getPacketPrice() {
        return packetPrice;
    }

    @JsonProperty("packetPrice")
    public void setPacketPrice(double packetPrice) {
        this.packetPrice = packetPrice;
    }

    @JsonProperty("cartonPrice")
    public double getCartonPrice() {
        return cartonPrice;
    }

    @JsonProperty("cartonPrice")
    public void setCartonPrice(double cartonPrice) {
        this.cartonPrice = cartonPrice;
    }

    @Override
    public String toString() {
        // Uses ToStringBuilder's default style, so the output carries the class name and identity
        // hash followed by the three fields in brackets.
        return new ToStringBuilder(this).append("subcat", subcat).append("packetPrice", packetPrice).append("cartonPrice", cartonPrice).toString();
    }
}
