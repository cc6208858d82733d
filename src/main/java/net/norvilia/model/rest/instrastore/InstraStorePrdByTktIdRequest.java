/*
 * Builds the JSON body that asks for the products of one ticket; the body carries only ticketId.
 */
package net.norvilia.model.rest.instrastore;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Asks for the products of one intrastore ticket.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "ticketId" })
@JsonIgnoreProperties(ignoreUnknown = true)
public class InstraStorePrdByTktIdRequest {

    @JsonProperty("ticketId")
    private String ticketId;

    public InstraStorePrdByTktIdRequest() {
    }

    // Convenience constructor for callers. With a null ticket id, NON_NULL drops the key and the
    // body is written as an empty object.
    public InstraStorePrdByTktIdRequest(String ticketId) {
        this.ticketId = ticketId;
    }

    @JsonProperty("ticketId")
    public String getTicketId() {
        return ticketId;
    }

    @JsonProperty("ticketId")
    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("ticketId", ticketId).toString();
    }
}
