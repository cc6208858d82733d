/*
 * Carries one transaction for JSON exchange: identifiers, a type, a timestamp, a total and its
 * list of Transline entries. The wire keys (transId, ticketId, transtypeId) differ in case from
 * the Java names, and the annotations on fields and accessors keep the two in step. The timestamp
 * is read and written as text in one fixed pattern.
 */
package net.norvilia.model.rest;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "transId",
        "ticketId",
        "timestamp",
        "transtypeId",
        "total",
        "translines"
})
public class Transaction {

    // The JSON key is "transId" while the field and accessors use transid, so the annotation, not
    // the Java name, decides the wire name if either is renamed.
    @JsonProperty("transId")
    private String transid;

    @JsonProperty("ticketId")
    private String ticketid;

    // Null until set, so a transaction without lines emits no "translines" key; setTranslines
    // stores the given list reference without copying it.
    @JsonProperty("translines")
    private List<Transline> translines = null;

    // Written as yyyy-MM-dd HH:mm:ss text, with one space between date and time and no zone or
    // fraction of a second. Incoming text must match this pattern to parse, and the same pattern
    // is repeated on the getter and setter.
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonProperty("timestamp")
    private LocalDateTime timestamp;


    @JsonProperty("transtypeId")
    private String transTypeId;

    // A primitive double, so it is always written, as 0.0 when never set, because NON_NULL only
    // drops nulls.
    @JsonProperty("total")
    private double total;

    @JsonProperty("transId")
    public String getTransid() {
        return transid;
    }

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonProperty("timestamp")
    public LocalDateTime getTimestamp() {
        return timestamp;
    }

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonProperty("timestamp")
    public void setTimestamp(LocalDateTime timestamp) {
        this.timestamp = timestamp;
    }

    @JsonProperty("transtypeId")
    public String getTransTypeId() {
        return transTypeId;
    }

    @JsonProperty("transtypeId")
    public void setTransTypeId(String transTypeId) {
        this.transTypeId = transTypeId;
    }

    @JsonProperty("total")
    public double getTotal() {
        return total;
    }

    @JsonProperty("total")
    public void setTotal(double total) {
        this.total = total;
    }

    @JsonProperty("transId")
    public void setTransid(String transid) {
        this.transid = transid;
    }

    @JsonProperty("ticketId")
    public String getTicketid() {
        return ticketid;
    }

    @JsonProperty("ticketId")
    public void setTicketid(String ticketid) {
        this.ticketid = ticketid;
    }

    @JsonProperty("translines")
    public List<Transline> getTranslines() {
        return translines;
    }

    @JsonProperty("translines")
    public void setTranslines(List<Transline> transline) {
        this.translines = transline;
    }

    @Override
    public String toString() {
        // Prints only the id, the ticket and the line list, and labels the list "transline"; the
        // timestamp, type and total do not appear.
        return new ToStringBuilder(this).append("transid", transid).append("ticketid", ticketid).append("transline", translines).toString();
    }
}
