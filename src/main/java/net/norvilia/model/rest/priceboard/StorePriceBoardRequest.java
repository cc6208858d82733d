/*
 * Holds the id of the store whose price board is asked for, as a single storeId JSON property,
 * with Jackson accessors and a one-argument constructor.
 */
package net.norvilia.model.rest.priceboard;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Asks for the price board of one store.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "storeId" })
@JsonIgnoreProperties(ignoreUnknown = true)
public class StorePriceBoardRequest {

    // Kept as a string; when null it is omitted from the written JSON.
    @JsonProperty("storeId")
    private String storeId;

    public StorePriceBoardRequest() {
    }

    // Sets the store id in one step. The no-argument constructor stays for Jackson, which needs it
    // to build the object when reading JSON.
    public StorePriceBoardRequest(String storeId) {
        this.storeId = storeId;
    }

    @JsonProperty("storeId")
    public String getStoreId() {
        return storeId;
    }

    @JsonProperty("storeId")
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("storeId", storeId).toString();
    }
}
