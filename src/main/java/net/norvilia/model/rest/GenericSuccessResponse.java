/*
 * Binds the back office's JSON success flag into a primitive boolean and ignores any other keys in
 * the answer.
 */
package net.norvilia.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * A plain success flag answered by the back office.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "success" })
@JsonIgnoreProperties(ignoreUnknown = true)
public class GenericSuccessResponse {

    // Primitive boolean: a missing success key reads as false, and because a primitive is never
    // null, NON_NULL never drops it when written.
    @JsonProperty("success")
    private boolean success;

    @JsonProperty("success")
    public boolean isSuccess() {
        return success;
    }

    @JsonProperty("success")
    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("success", success).toString();
    }
}
