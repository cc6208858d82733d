/*
 * Holds a store id, a product name, a date-time, a unit count and a line id for JSON exchange. It
 * uses Long for every numeric field, so each can be absent and hold values past the int range.
 * Null keys are skipped, the rest are written in the listed order, and the date-time is
 * fixed-pattern text.
 */
package net.norvilia.model.rest;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.time.LocalDateTime;

import org.apache.commons.lang.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "storeId",
        "poroductName",
        "dateTime",
        "units",
        "voidlineid"
})
public class VoidLinesResponse {

    @JsonProperty("storeId")
    private Long storeId;
    // The product key is spelled poroductName on the wire, and the field, getter and setter all
    // use that spelling, so incoming JSON must carry exactly that key to fill it.
    @JsonProperty("poroductName")
    private String poroductName;
    // Uses the same yyyy-MM-dd HH:mm:ss pattern; text with a T separator or fractional seconds
    // does not match it.
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonProperty("dateTime")
    private LocalDateTime dateTime;
    @JsonProperty("units")
    private Long units;
    // Boxed like the other numbers, so a record read without a "voidlineid" key keeps null here
    // and writes no such key back.
    @JsonProperty("voidlineid")
    private Long voidlineid;

    @JsonProperty("storeId")
    public Long getStoreId() {
        return storeId;
    }

    @JsonProperty("storeId")
    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    @JsonProperty("poroductName")
    public String getPoroductName() {
        return poroductName;
    }

    @JsonProperty("poroductName")
    public void setPoroductName(String poroductName) {
        this.poroductName = poroductName;
    }

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonProperty("dateTime")
    public LocalDateTime getDateTime() {
        return dateTime;
    }

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonProperty("dateTime")
    public void setDateTime(LocalDateTime dateTime) {
        this.dateTime = dateTime;
    }

    @JsonProperty("units")
    public Long getUnits() {
        return units;
    }

    @JsonProperty("units")
    public void setUnits(Long units) {
        this.units = units;
    }

    @JsonProperty("voidlineid")
    public Long getVoidlineid() {
        return voidlineid;
    }

    @JsonProperty("voidlineid")
    public void setVoidlineid(Long voidlineid) {
        this.voidlineid = voidlineid;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, and ToStringBuilder's default style shows a
        // null value as <null>.
        return new ToStringBuilder(this).append("storeId", storeId).append("poroductName", poroductName).append("dateTime", dateTime).append("units", units).append("voidlineid", voidlineid).toString();
    }
}
