/*
 * Describes one stock-scan line as JSON: which product was scanned, how much of it, and the scan
 * line it came from. All three fields are wrapper types, so each one can be absent and is then
 * omitted on write. StockScanProduct groups a list of these under one scan.
 */
package net.norvilia.model.rest.stockscan;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * One scanned line of a stock scan: the product reference and the quantity.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "productid", "qty", "stockscanlineid" })
@JsonIgnoreProperties(ignoreUnknown = true)
public class Product {

    @JsonProperty("productid")
    private String productid;
    // A Double, so fractional quantities such as 1.5 fit, and a missing quantity stays null
    // instead of 0.
    @JsonProperty("qty")
    private Double qty;
    // When null it is left out of the written JSON rather than sent as null.
    @JsonProperty("stockscanlineid")
    private Long stockscanlineid;

    public Product() {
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
    public Double getQty() {
        return qty;
    }

    @JsonProperty("qty")
    public void setQty(Double qty) {
        this.qty = qty;
    }

    @JsonProperty("stockscanlineid")
    public Long getStockscanlineid() {
        return stockscanlineid;
    }

    @JsonProperty("stockscanlineid")
    public void setStockscanlineid(Long stockscanlineid) {
        this.stockscanlineid = stockscanlineid;
    }

    @Override
    public String toString() {
        // Prints every field by name, nulls included, which makes a half-filled line visible in
        // logs.
        return new ToStringBuilder(this).append("productid", productid).append("qty", qty).append("stockscanlineid", stockscanlineid).toString();
    }
}
