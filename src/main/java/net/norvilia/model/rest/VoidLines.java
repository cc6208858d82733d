/*
 * Groups one store's id with its list of VoidLine objects into a single JSON body, storeId first.
 * Null values are left out of the output, and unknown keys are skipped on read.
 */
package net.norvilia.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * The void lines of one store sent in one request.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "storeId", "voidLines" })
@JsonIgnoreProperties(ignoreUnknown = true)
public class VoidLines {

    @JsonProperty("storeId")
    private String storeId;
    // The setter keeps the caller's list itself rather than a copy, so the caller's later changes
    // to that list are visible here; a null list is omitted from the output.
    @JsonProperty("voidLines")
    private List<VoidLine> voidLines;

    public VoidLines() {
    }

    @JsonProperty("storeId")
    public String getStoreId() {
        return storeId;
    }

    @JsonProperty("storeId")
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    @JsonProperty("voidLines")
    public List<VoidLine> getVoidLines() {
        return voidLines;
    }

    @JsonProperty("voidLines")
    public void setVoidLines(List<VoidLine> voidLines) {
        this.voidLines = voidLines;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("storeId", storeId).append("voidLines", voidLines).toString();
    }
}
