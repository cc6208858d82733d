/*
 * Pairs one store identifier with a list of SendPrice entries for JSON exchange, leaving null
 * fields out of the output.
 */
package net.norvilia.model.rest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "storeId",
        "prices"
})
public class StorePrices {

    @JsonProperty("storeId")
    private String storeId;
    @JsonProperty("prices")
    private List<SendPrice> prices = null;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public List<SendPrice> getPrices() {
        return prices;
    }

    public void setPrices(List<SendPrice> prices) {
        this.prices = prices;
    }

    @Override
    public String toString() {
        return "StorePrices{" +
                "storeId=" + storeId +
                ", prices=" + prices +
                '}';
    }
}
