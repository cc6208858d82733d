/*
 * Holds one catalog product's id, barcode, name, cost, sell price and promotion, bound to and from
 * JSON with keys in the listed order. The three amounts are primitive doubles, so they never drop
 * out of the output, while null strings do. Unknown keys are skipped on read.
 */
package net.norvilia.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * One product of the store catalog with its cost, sell price and promotion.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "productId", "barcode", "productName", "cost", "sellPrice", "promotion" })
@JsonIgnoreProperties(ignoreUnknown = true)
public class SendPrice {

    // The id, barcode and name are strings; any of them left null is omitted from the written
    // JSON.
    @JsonProperty("productId")
    private String productId;
    @JsonProperty("barcode")
    private String barcode;
    @JsonProperty("productName")
    private String productName;
    // The amounts are primitive doubles: a missing key reads as 0.0, and because NON_NULL only
    // removes nulls, all three are always written.
    @JsonProperty("cost")
    private double cost;
    @JsonProperty("sellPrice")
    private double sellPrice;
    // Nothing here ties promotion to sellPrice; a product with no promotion simply carries 0.0,
    // which callers cannot tell apart from a promotion explicitly set to zero.
    @JsonProperty("promotion")
    private double promotion;

    // Jackson needs this no-argument constructor before it calls the setters.
    public SendPrice() {
    }

    @JsonProperty("productId")
    public String getProductId() {
        return productId;
    }

    @JsonProperty("productId")
    public void setProductId(String productId) {
        this.productId = productId;
    }

    @JsonProperty("barcode")
    public String getBarcode() {
        return barcode;
    }

    @JsonProperty("barcode")
    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    @JsonProperty("productName")
    public String getProductName() {
        return productName;
    }

    @JsonProperty("productName")
    public void setProductName(String productName) {
        this.productName = productName;
    }

    @JsonProperty("cost")
    public double getCost() {
        return cost;
    }

    @JsonProperty("cost")
    public void setCost(double cost) {
        this.cost = cost;
    }

    @JsonProperty("sellPrice")
    public double getSellPrice() {
        return sellPrice;
    }

    @JsonProperty("sellPrice")
    public void setSellPrice(double sellPrice) {
        this.sellPrice = sellPrice;
    }

    @JsonProperty("promotion")
    public double getPromotion() {
        return promotion;
    }

    @JsonProperty("promotion")
    public void setPromotion(double promotion) {
        this.promotion = promotion;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("productId", productId).append("barcode", barcode).append("productName", productName).append("cost", cost).append("sellPrice", sellPrice).append("promotion", promotion).toString();
    }
}
