/*
 * Wraps a store id and a list of Transaction objects into one JSON body, with storeId written
 * first. A null id or list is left out of the output, and unknown keys are skipped when reading.
 */
package net.norvilia.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * A batch of transactions sent for one store.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "storeId", "transactions" })
@JsonIgnoreProperties(ignoreUnknown = true)
public class TransactionRequest {

    @JsonProperty("storeId")
    private String storeId;
    // The setter stores the caller's list itself, not a copy, so changes the caller makes to that
    // list afterwards show up here.
    @JsonProperty("transactions")
    private List<Transaction> transactions;

    public TransactionRequest() {
    }

    @JsonProperty("storeId")
    public String getStoreId() {
        return storeId;
    }

    @JsonProperty("storeId")
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    @JsonProperty("transactions")
    public List<Transaction> getTransactions() {
        return transactions;
    }

    @JsonProperty("transactions")
    public void setTransactions(List<Transaction> transactions) {
        this.transactions = transactions;
    }

    @Override
    public String toString() {
        // The whole list goes into the text form, so its length grows with the number of
        // transactions in the batch.
        return new ToStringBuilder(this).append("storeId", storeId).append("transactions", transactions).toString();
    }
}
