/*
 * Wraps a list of ProductSubProduct entries under a single data key, which is the JSON shape of
 * the request body. A null list is left out entirely, so the body becomes an empty object. An
 * empty list is written as an empty array.
 */
package net.norvilia.model.rest.masterstore;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * The sub-products of the master catalog.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "data" })
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateProductSubProductRequest {

    // The setter stores the caller's list itself, not a copy, so later changes to that list show
    // in this request.
    @JsonProperty("data")
    private List<ProductSubProduct> data;

    public UpdateProductSubProductRequest() {
    }

    @JsonProperty("data")
    public List<ProductSubProduct> getData() {
        return data;
    }

    @JsonProperty("data")
    public void setData(List<ProductSubProduct> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("data", data).toString();
    }
}
