/*
 * Groups the scanned Product lines of one stock scan under the scan's id, together with a product
 * count, for exchange as JSON. Nothing ties productCount to the list: each is set on its own, so a
 * count of 3 may sit beside a list of any length. Null members, a null list included, are dropped
 * when the object is written.
 */
package net.norvilia.model.rest.stockscan;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * A stock scan waiting to be written to the POS, with its scanned products.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "stockscanid", "productCount", "products" })
@JsonIgnoreProperties(ignoreUnknown = true)
public class StockScanProduct {

    // A Long, so a scan without an id stays null and is omitted on write instead of going out as
    // 0.
    @JsonProperty("stockscanid")
    private Long stockscanid;
    @JsonProperty("productCount")
    private Long productCount;
    // The setter keeps the caller's list itself, not a copy.
    @JsonProperty("products")
    private List<Product> products;

    public StockScanProduct() {
    }

    @JsonProperty("stockscanid")
    public Long getStockscanid() {
        return stockscanid;
    }

    @JsonProperty("stockscanid")
    public void setStockscanid(Long stockscanid) {
        this.stockscanid = stockscanid;
    }

    @JsonProperty("productCount")
    public Long getProductCount() {
        return productCount;
    }

    @JsonProperty("productCount")
    public void setProductCount(Long productCount) {
        this.productCount = productCount;
    }

    @JsonProperty("products")
    public List<Product> getProducts() {
        return products;
    }

    @JsonProperty("products")
    public void setProducts(List<Product> products) {
        this.products = products;
    }

    @Override
    public String toString() {
        // Prints the nested products too, each one through Product.toString, so one call shows the
        // whole scan.
        return new ToStringBuilder(this).append("stockscanid", stockscanid).append("productCount", productCount).append("products", products).toString();
    }
}
