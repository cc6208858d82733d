/*
 * Maps one price-board entry from JSON: a sub-category code, its display name, a position and an
 * optional barcode. Every field is a reference type, so any of them can be null. Null fields are
 * dropped when the object is written back out, and unknown incoming fields are ignored.
 */
package net.norvilia.model.rest.priceboard;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * One entry of a store's price board: its sub-category, name, position and barcode.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "subcat", "subcatname", "position", "barcode" })
@JsonIgnoreProperties(ignoreUnknown = true)
public class StorePriceBoardResponse {

    // The sub-category code, such as B1; subcatname holds its readable name, such as Board 1.
    @JsonProperty("subcat")
    private String subcat;
    @JsonProperty("subcatname")
    private String subcatname;
    // An Integer rather than an int, so a missing position stays null instead of turning into 0.
    @JsonProperty("position")
    private Integer position;
    // Optional: an entry may come without a barcode, and then this stays null and is not written.
    @JsonProperty("barcode")
    private String barcode;

    public StorePriceBoardResponse() {
    }

    @JsonProperty("subcat")
    public String getSubcat() {
        return subcat;
    }

    @JsonProperty("subcat")
    public void setSubcat(String subcat) {
        this.subcat = subcat;
    }

    @JsonProperty("subcatname")
    public String getSubcatname() {
        return subcatname;
    }

    @JsonProperty("subcatname")
    public void setSubcatname(String subcatname) {
        this.subcatname = subcatname;
    }

    @JsonProperty("position")
    public Integer getPosition() {
        return position;
    }

    @JsonProperty("position")
    public void setPosition(Integer position) {
        this.position = position;
    }

    @JsonProperty("barcode")
    public String getBarcode() {
        return barcode;
    }

    @JsonProperty("barcode")
    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    @Override
    public String toString() {
        // Lists all four fields for logging and prints a null one as a placeholder rather than
        // omitting it.
        return new ToStringBuilder(this).append("subcat", subcat).append("subcatname", subcatname).append("position", position).append("barcode", barcode).toString();
    }
}
