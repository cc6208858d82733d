/*
 * Reads the back office's reply to a delivery submission, a success flag and a message, bound by
 * Jackson; any other reply fields are dropped.
 */
package net.norvilia.model.rest.storedelivery;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * The back office's answer to a delivery response: success and a message.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "success", "message" })
@JsonIgnoreProperties(ignoreUnknown = true)
public class StoreDeliveryLineGenericResponse {

    // A primitive boolean, so a reply without this field reads as false and looks like a failure.
    @JsonProperty("success")
    private boolean success;
    // Omitted when null on write.
    @JsonProperty("message")
    private String message;

    public StoreDeliveryLineGenericResponse() {
    }

    // Uses the is-prefix form for a boolean getter; the annotation fixes the JSON name as success
    // either way.
    @JsonProperty("success")
    public boolean isSuccess() {
        return success;
    }

    @JsonProperty("success")
    public void setSuccess(boolean success) {
        this.success = success;
    }

    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    @JsonProperty("message")
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("success", success).append("message", message).toString();
    }
}
