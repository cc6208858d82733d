/*
 * Holds a product name, a date-time and a unit count for JSON exchange. Null fields are left out
 * of the output, and the date-time is handled as fixed-pattern text.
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
        "productName",
        "dateTime",
        "units"
})
public class VoidLine {

    @JsonProperty("productName")
    private String productName;
    // Text in the form yyyy-MM-dd HH:mm:ss, with a space between date and time and no zone. The
    // same pattern on the field, getter and setter keeps reading and writing consistent.
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonProperty("dateTime")
    private LocalDateTime dateTime;
    // Integer rather than int, so a missing units key stays null and is omitted on output instead
    // of being written as 0.
    @JsonProperty("units")
    private Integer units;

    @JsonProperty("productName")
    public String getProductName() {
        return productName;
    }

    @JsonProperty("poroductName")
    public void setProductName(String poroductName) {
        this.productName = poroductName;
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
    public Integer getUnits() {
        return units;
    }

    @JsonProperty("units")
    public void setUnits(Integer units) {
        this.units = units;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("productName", productName).append("dateTime", dateTime).append("units", units).toString();
    }
}
