/*
 * Reads the back office's reply for one transaction, keeping only its transId and skipping every
 * other key.
 */
package net.norvilia.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * The back office's answer for one transaction it received, by its transId.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "transId" })
@JsonIgnoreProperties(ignoreUnknown = true)
public class TransactionResponse {

    // The field is named transid, but the annotations bind it to the JSON key transId; renaming
    // the field leaves the key unchanged, while changing the annotation breaks the mapping.
    @JsonProperty("transId")
    private String transid;

    public TransactionResponse() {
    }

    @JsonProperty("transId")
    public String getTransid() {
        return transid;
    }

    @JsonProperty("transId")
    public void setTransid(String transid) {
        this.transid = transid;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("transid", transid).toString();
    }
}
