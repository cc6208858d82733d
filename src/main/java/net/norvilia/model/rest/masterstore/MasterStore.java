/*
 * Pairs the master store key with a list of products into one JSON body, key written first. The
 * list holds this package's Product type, not net.norvilia.model.rest.Product. Null values are
 * omitted from the output and unknown keys are skipped on read.
 */
package net.norvilia.model.rest.masterstore;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * The master store's catalog, sent under its key.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "masterStoreKey", "products" })
@JsonIgnoreProperties(ignoreUnknown = true)
public class MasterStore {

    @JsonProperty("masterStoreKey")
    private String masterStoreKey;
    // The setter keeps the caller's list itself, not a copy, so later changes the caller makes to
    // that list appear in this object.
    @JsonProperty("products")
    private List<Product> products;

    public MasterStore() {
    }

    @JsonProperty("masterStoreKey")
    public String getMasterStoreKey() {
        return masterStoreKey;
    }

    @JsonProperty("masterStoreKey")
    public void setMasterStoreKey(String masterStoreKey) {
        this.masterStoreKey = masterStoreKey;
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
        // The whole product list goes into the text form, so logging a large catalog produces a
        // long line.
        return new ToStringBuilder(this).append("masterStoreKey", masterStoreKey).append("products", products).toString();
    }
}
