/*
 * Holds one line of an online order as Jackson binds it from JSON: sku, product name, and the
 * quantity, price and old price, all kept as strings. Keys the class does not know are skipped
 * when reading. When written back, null fields are left out and the remaining keys follow the
 * order in the annotation.
 */
package net.norvilia.itob.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * One line of an itob order; the numbers come as text and are parsed when the order is written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "sku", "productName", "qty", "price", "oldPrice" })
@JsonIgnoreProperties(ignoreUnknown = true)
public class ItobOrderDetail {

    @JsonProperty("sku")
    private String sku;
    @JsonProperty("productName")
    private String productName;
    // Quantity is stored as text, so a line without a qty key binds with null here and fails only
    // later, where the text is parsed.
    @JsonProperty("qty")
    private String qty;
    @JsonProperty("price")
    private String price;
    // The old price is a separate string with no rule here tying it to price; it may be null when
    // the key is absent.
    @JsonProperty("oldPrice")
    private String oldPrice;

    // Jackson needs this no-argument constructor to create the object before it calls the
    // annotated setters.
    public ItobOrderDetail() {
    }

    @JsonProperty("sku")
    public String getSku() {
        return sku;
    }

    @JsonProperty("sku")
    public void setSku(String sku) {
        this.sku = sku;
    }

    @JsonProperty("productName")
    public String getProductName() {
        return productName;
    }

    @JsonProperty("productName")
    public void setProductName(String productName) {
        this.productName = productName;
    }

    @JsonProperty("qty")
    public String getQty() {
        return qty;
    }

    @JsonProperty("qty")
    public void setQty(String qty) {
        this.qty = qty;
    }

    @JsonProperty("price")
    public String getPrice() {
        return price;
    }

    @JsonProperty("price")
    public void setPrice(String price) {
        this.price = price;
    }

    @JsonProperty("oldPrice")
    public String getOldPrice() {
        return oldPrice;
    }

    @JsonProperty("oldPrice")
    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    @Override
    public String toString() {
        // All five fields appear in the text form, including nulls, which makes it usable for
        // logging a whole line.
        return new ToStringBuilder(this).append("sku", sku).append("productName", productName).append("qty", qty).append("price", price).append("oldPrice", oldPrice).toString();
    }
}
