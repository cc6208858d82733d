/*
 * Binds one product line of a ticket: product id, product name and units. Unknown keys are
 * ignored, and null fields are left out if the object is written back.
 */
package net.norvilia.model.rest.instrastore;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * One product of an intrastore ticket, as printed on it.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "productid", "productname", "units" })
@JsonIgnoreProperties(ignoreUnknown = true)
public class InstraStorePrdByTktIdResponse {

    @JsonProperty("productid")
    private String productid;
    @JsonProperty("productname")
    private String productname;
    // Boxed Double, so a line without units reads as null; unboxing it into a primitive double
    // throws NullPointerException, so check for null first.
    @JsonProperty("units")
    private Double units;

    public InstraStorePrdByTktIdResponse() {
    }

    @JsonProperty("productid")
    public String getProductid() {
        return productid;
    }

    @JsonProperty("productid")
    public void setProductid(String productid) {
        this.productid = productid;
    }

    @JsonProperty("productname")
    public String getProductname() {
        return productname;
    }

    @JsonProperty("productname")
    public void setProductname(String productname) {
        this.productname = productname;
    }

    @JsonProperty("units")
    public Double getUnits() {
        return units;
    }

    @JsonProperty("units")
    public void setUnits(Double units) {
        this.units = units;
    }

    @Override
    public String toString() {
        // All three fields go into the text form, including a null units value.
        return new ToStringBuilder(this).append("productid", productid).append("productname", productname).append("units", units).toString();
    }
}
