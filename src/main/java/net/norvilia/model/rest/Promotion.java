/*
 * Maps one promotion record to and from JSON with Jackson, holding eleven named properties plus
 * any extra keys the input carries. Reading fills the fields through the annotated setters and
 * sends unrecognised keys into a map. Writing emits the non-null named properties in a fixed
 * order, followed by the map's entries. Equality and hashing cover every field including that map,
 * so two records differ if either carries an extra key the other lacks.
 */
package net.norvilia.model.rest;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Null fields are left out of the output rather than written as null, and the listed order fixes
 * key order in the JSON, which differs from the order of the accessors below.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "promoid",
    "promoname",
    "startdate",
    "enddate",
    "subcat",
    "amount",
    "ctnamount",
    "remote",
    "markedexpired",
    "promotypeid",
    "barcode"
})
public class Promotion implements Serializable
{

    // Identifiers, dates and amounts are all kept as Strings, so no parsing, format check or
    // numeric rounding happens in this class; callers comparing dates or amounts must convert them
    // first.
    @JsonProperty("promoid")
    private String promoid;
    @JsonProperty("promoname")
    private String promoname;
    @JsonProperty("startdate")
    private String startdate;
    @JsonProperty("enddate")
    private String enddate;
    @JsonProperty("subcat")
    private String subcat;
    @JsonProperty("amount")
    private String amount;
    @JsonProperty("ctnamount")
    private String ctnamount;
    @JsonProperty("remote")
    private String remote;
    // markedexpired and promotypeid are boxed, so a missing or null key stays null and is then
    // omitted on output, which is distinct from an explicit 0.
    @JsonProperty("markedexpired")
    private Integer markedexpired;
    @JsonProperty("promotypeid")
    private Integer promotypeid;
    @JsonProperty("barcode")
    private String barcode;
    // Collects JSON keys that match none of the named properties; it is ignored as a bean
    // property, so its entries appear flattened at top level through the any-getter instead of
    // nested under their own key.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    private final static long serialVersionUID = 2072087801565106935L;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Promotion() {
    }

    // Assigns all eleven named properties directly with no validation; the extra-key map stays
    // empty until setAdditionalProperty fills it.
    public Promotion(String promoid, String promoname, String startdate, String enddate, String subcat, String amount, String ctnamount, String remote, Integer markedexpired, Integer promotypeid, String barcode) {
        super();
        this.promoid = promoid;
        this.promoname = promoname;
        this.startdate = startdate;
        this.enddate = enddate;
        this.subcat = subcat;
        this.amount = amount;
        this.ctnamount = ctnamount;
        this.remote = remote;
        this.markedexpired = markedexpired;
        this.promotypeid = promotypeid;
        this.barcode = barcode;
    }

    @JsonProperty("promoid")
    public String getPromoid() {
        return promoid;
    }

    @JsonProperty("promoid")
    public void setPromoid(String promoid) {
        this.promoid = promoid;
    }

    @JsonProperty("barcode")
    public String getBarcode() {
        return barcode;
    }

    @JsonProperty("barcode")
    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    @JsonProperty("promoname")
    public String getPromoname() {
        return promoname;
    }

    @JsonProperty("promoname")
    public void setPromoname(String promoname) {
        this.promoname = promoname;
    }

    @JsonProperty("startdate")
    public String getStartdate() {
        return startdate;
    }

    @JsonProperty("startdate")
    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    @JsonProperty("enddate")
    public String getEnddate() {
        return enddate;
    }

    @JsonProperty("enddate")
    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    @JsonProperty("subcat")
    public String getSubcat() {
        return subcat;
    }

    @JsonProperty("subcat")
    public void setSubcat(String subcat) {
        this.subcat = subcat;
    }

    @JsonProperty("amount")
    public String getAmount() {
        return amount;
    }

    @JsonProperty("amount")
    public void setAmount(String amount) {
        this.amount = amount;
    }

    @JsonProperty("ctnamount")
    public String getCtnamount() {
        return ctnamount;
    }

    @JsonProperty("ctnamount")
    public void setCtnamount(String ctnamount) {
        this.ctnamount = ctnamount;
    }

    @JsonProperty("remote")
    public String getRemote() {
        return remote;
    }

    @JsonProperty("remote")
    public void setRemote(String remote) {
        this.remote = remote;
    }

    @JsonProperty("markedexpired")
    public Integer getMarkedexpired() {
        return markedexpired;
    }

    @JsonProperty("markedexpired")
    public void setMarkedexpired(Integer markedexpired) {
        this.markedexpired = markedexpired;
    }

    @JsonProperty("promotypeid")
    public Integer getPromotypeid() {
        return promotypeid;
    }

    @JsonProperty("promotypeid")
    public void setPromotypeid(Integer promotypeid) {
        this.promotypeid = promotypeid;
    }

    // Returns the live map, not a copy, so a caller's changes to it alter this object's JSON
    // output, equality and hash.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this only for keys that match no named property; a repeated key overwrites the
    // earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public String toString() {
        // Lists the fields in an order that matches neither the JSON order nor the hashing order,
        // and includes the extra-key map.
        return new ToStringBuilder(this).append("promoid", promoid).append("promoname", promoname).append("barcode", barcode).append("promotypeid", promotypeid).append("startdate", startdate).append("enddate", enddate).append("subcat", subcat).append("amount", amount).append("ctnamount", ctnamount).append("remote", remote).append("markedexpired", markedexpired).append("additionalProperties", additionalProperties).toString();
    }

    @Override
    public int hashCode() {
        // Hashes exactly the twelve members compared in equals, so equal objects hash alike; every
        // field is mutable, so changing one while the object sits in a hash-based collection hides
        // it from lookup.
        return new HashCodeBuilder().append(amount).append(startdate).append(subcat).append(additionalProperties).append(promoid).append(ctnamount).append(remote).append(enddate).append(markedexpired).append(promoname).append(barcode).append(promotypeid).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // A null argument fails this test and yields false; subclass instances pass it.
        if ((other instanceof Promotion) == false) {
            return false;
        }
        Promotion rhs = ((Promotion) other);
        // Each pair is compared with null-safe equality, so two nulls count as equal, and the
        // extra-key map is compared by content.
        return new EqualsBuilder().append(amount, rhs.amount).append(startdate, rhs.startdate).append(subcat, rhs.subcat).append(additionalProperties, rhs.additionalProperties).append(promoid, rhs.promoid).append(ctnamount, rhs.ctnamount).append(remote, rhs.remote).append(enddate, rhs.enddate).append(markedexpired, rhs.markedexpired).append(promoname, rhs.promoname).append(barcode, rhs.barcode).append(promotypeid, rhs.promotypeid).isEquals();
    }

}
