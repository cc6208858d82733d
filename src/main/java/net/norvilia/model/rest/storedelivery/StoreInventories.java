/*
 * Bundles a store id with a list of StoreInventory entries, each giving one product's units on a
 * date, for exchange as JSON. Null members are left out when the object is written, so an
 * inventory with no list set carries only the store id.
 */
package net.norvilia.model.rest.storedelivery;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * The current stock of one store.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "storeId", "inventories" })
@JsonIgnoreProperties(ignoreUnknown = true)
public class StoreInventories {

    @JsonProperty("storeId")
    private String storeId;
    // The setter keeps the list it is given, not a copy. An empty list is written as an empty
    // array, and a null list is not written at all.
    @JsonProperty("inventories")
    private List<StoreInventory> inventories;

    public StoreInventories() {
    }

    @JsonProperty("storeId")
    public String getStoreId() {
        return storeId;
    }

    @JsonProperty("storeId")
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    @JsonProperty("inventories")
    public List<StoreInventory> getInventories() {
        return inventories;
    }

    @JsonProperty("inventories")
    public void setInventories(List<StoreInventory> inventories) {
        this.inventories = inventories;
    }

    @Override
    public String toString() {
        // Prints each nested entry through StoreInventory.toString.
        return new ToStringBuilder(this).append("storeId", storeId).append("inventories", inventories).toString();
    }
}
