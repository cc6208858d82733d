/*
 * Binds the back office's reply for one register opening: the store id and the date-time, both
 * kept as the text sent. Unknown keys are ignored, and null values are left out when the object is
 * written.
 */
package net.norvilia.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * The back office's answer for one register opening it received.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "storeId", "dateTime" })
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegisterOpensResponse {

    @JsonProperty("storeId")
    private String storeId;
    // The date-time is not parsed here, so a value in an unexpected format binds without error;
    // any check on its format happens wherever it is read.
    @JsonProperty("dateTime")
    private String dateTime;

    public RegisterOpensResponse() {
    }

    @JsonProperty("storeId")
    public String getStoreId() {
        return storeId;
    }

    @JsonProperty("storeId")
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    @JsonProperty("dateTime")
    public String getDateTime() {
        return dateTime;
    }

    @JsonProperty("dateTime")
    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("storeId", storeId).append("dateTime", dateTime).toString();
    }
}
