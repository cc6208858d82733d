/*
 * Carries one product id with a sub-product number and the quantity of that sub-product as JSON,
 * through Jackson-annotated fields and accessors. Null fields are left out when the object is
 * written, and unknown incoming fields are dropped. Properties are written in the order productid,
 * subProductQty, subProduct. UpdateProductSubProductRequest holds a list of these.
 */
package net.norvilia.model.rest.masterstore;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * A product with its sub-product and the quantity of it.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "productid", "subProductQty", "subProduct" })
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductSubProduct {

    @JsonProperty("productid")
    private String productid;
    // The quantity is kept as text, not as a number, so it passes through exactly as it was
    // received.
    @JsonProperty("subProductQty")
    private String subProductQty;
    // A primitive long, so it is never null and is always written, even under NON_NULL; when the
    // JSON lacks it, it stays 0.
    @JsonProperty("subProduct")
    private long subProduct;

    public ProductSubProduct() {
    }

    @JsonProperty("productid")
    public String getProductid() {
        return productid;
    }

    @JsonProperty("productid")
    public void setProductid(String productid) {
        this.productid = productid;
    }

    @JsonProperty("subProductQty")
    public String getSubProductQty() {
        return subProductQty;
    }

    @JsonProperty("subProductQty")
    public void setSubProductQty(String subProductQty) {
        this.subProductQty = subProductQty;
    }

    @JsonProperty("subProduct")
    public long getSubProduct() {
        return subProduct;
    }

    @JsonProperty("subProduct")
    public void setSubProduct(long subProduct) {
        this.subProduct = subProduct;
    }

    @Override
    public String toString() {
        // ToStringBuilder prints all three fields by name, a null one included, for logging.
        return new ToStringBuilder(this).append("productid", productid).append("subProductQty", subProductQty).append("subProduct", subProduct).toString();
    }
}
