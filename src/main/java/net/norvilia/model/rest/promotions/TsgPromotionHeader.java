/*
 * Carries one promotion header as a Jackson-bound JSON object. Dates are LocalDate values; the
 * hours, type and expiry marker are primitive longs; the two amounts are primitive doubles; each
 * is tied to a lowercase JSON key. Unknown keys go into a side map through the any-setter and come
 * back out through the any-getter. equals, hashCode and toString cover the thirteen declared
 * fields plus that map, with equals comparing doubles by bit pattern so it agrees with the boxed
 * hashing in hashCode.
 */
package net.norvilia.model.rest.promotions;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * NON_NULL can only drop the String and LocalDate fields; the long and double fields are
 * primitives, so they are always written, as 0 when never set.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"promoid", "promoname", "storeid", "startdate", "enddate", "starthour", "endhour", "subcat", "promotiontype", "packetamount", "ctnamount", "remote", "markexpired"})
public class TsgPromotionHeader {
    
    @JsonProperty("promoid")
    private String promoid;
    @JsonProperty("promoname")
    private String promoname;
    @JsonProperty("storeid")
    private String storeid;
    // Reading and writing this field and enddate relies on the ObjectMapper having java.time
    // support registered, and the date text format comes from that mapper's configuration.
    @JsonProperty("startdate")
    private LocalDate startdate;
    @JsonProperty("enddate")
    private LocalDate enddate;
    // A primitive long, so a missing starthour key leaves 0 in place, and absence cannot be told
    // apart from an explicit 0; the same holds for endhour, promotiontype and markexpired.
    @JsonProperty("starthour")
    private long starthour;
    @JsonProperty("endhour")
    private long endhour;
    @JsonProperty("subcat")
    private String subcat;
    @JsonProperty("promotiontype")
    private long promotiontype;
    // A primitive double that stays 0.0 when the key is absent; equals compares it by its bit
    // pattern, as it does ctnamount.
    @JsonProperty("packetamount")
    private double packetamount;
    @JsonProperty("ctnamount")
    private double ctnamount;
    @JsonProperty("remote")
    private String remote;
    @JsonProperty("markexpired")
    private long markexpired;
    // Collects every JSON key not bound above. It is ignored as a property so it is not written
    // under its own name; the any-getter flattens its entries into the object instead.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     *
     */
    public TsgPromotionHeader() {
    }

    // Primitive parameters cannot be null, so callers must pass 0 where they have no hour, type,
    // amount or expiry value; additionalProperties starts empty.
    public TsgPromotionHeader(String promoid, String promoname, String storeid, LocalDate startdate, LocalDate enddate, long starthour, long endhour, String subcat, long promotiontype, double packetamount, double ctnamount, String remote, long markexpired) {
        this.promoid = promoid;
        this.promoname = promoname;
        this.storeid = storeid;
        this.startdate = startdate;
        this.enddate = enddate;
        this.starthour = starthour;
        this.endhour = endhour;
        this.subcat = subcat;
        this.promotiontype = promotiontype;
        this.packetamount = packetamount;
        this.ctnamount = ctnamount;
        this.remote = remote;
        this.markexpired = markexpired;
    }

    @JsonProperty("promoid")
    public String getPromoid() {
        return promoid;
    }

    @JsonProperty("promoid")
    public void setPromoid(String promoid) {
        this.promoid = promoid;
    }

    @JsonProperty("promoname")
    public String getPromoname() {
        return promoname;
    }

    @JsonProperty("promoname")
    public void setPromoname(String promoname) {
        this.promoname = promoname;
    }

    @JsonProperty("storeid")
    public String getStoreid() {
        return storeid;
    }

    @JsonProperty("storeid")
    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    @JsonProperty("startdate")
    public LocalDate getStartdate() {
        return startdate;
    }

    @JsonProperty("startdate")
    public void setStartdate(LocalDate startdate) {
        this.startdate = startdate;
    }

    @JsonProperty("enddate")
    public LocalDate getEnddate() {
        return enddate;
    }

    @JsonProperty("enddate")
    public void setEnddate(LocalDate enddate) {
        this.enddate = enddate;
    }

    @JsonProperty("starthour")
    public long getStarthour() {
        return starthour;
    }

    @JsonProperty("starthour")
    public void setStarthour(long starthour) {
        this.starthour = starthour;
    }

    @JsonProperty("endhour")
    public long getEndhour() {
        return endhour;
    }

    @JsonProperty("endhour")
    public void setEndhour(long endhour) {
        this.endhour = endhour;
    }

    @JsonProperty("subcat")
    public String getSubcat() {
        return subcat;
    }

    @JsonProperty("subcat")
    public void setSubcat(String subcat) {
        this.subcat = subcat;
    }

    @JsonProperty("promotiontype")
    public long getPromotiontype() {
        return promotiontype;
    }

    @JsonProperty("promotiontype")
    public void setPromotiontype(long promotiontype) {
        this.promotiontype = promotiontype;
    }

    @JsonProperty("packetamount")
    public double getPacketamount() {
        return packetamount;
    }

    @JsonProperty("packetamount")
    public void setPacketamount(double packetamount) {
        this.packetamount = packetamount;
    }

    @JsonProperty("ctnamount")
    public double getCtnamount() {
        return ctnamount;
    }

    @JsonProperty("ctnamount")
    public void setCtnamount(double ctnamount) {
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

    @JsonProperty("markexpired")
    public long getMarkexpired() {
        return markexpired;
    }

    @JsonProperty("markexpired")
    public void setMarkexpired(long markexpired) {
        this.markexpired = markexpired;
    }

    // Returns the live map, not a copy, so a caller's changes alter serialized output and the
    // results of equals and hashCode.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Called by Jackson once per unknown key; a repeated key overwrites the earlier value through
    // HashMap.put.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public String toString() {
        // Produces ClassName@hex[name=value,...]; the hex part comes from System.identityHashCode,
        // so it differs between equal instances and between runs.
        StringBuilder sb = new StringBuilder();
        sb.append(TsgPromotionHeader.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("promoid");
        sb.append('=');
        // promoid is appended directly, so an unset value prints as null rather than the <null>
        // marker used for the other reference fields.
        sb.append(this.promoid);
        sb.append(',');
        sb.append("promoname");
        sb.append('=');
        // Reference fields print <null> when unset, while the primitive fields below print their
        // numeric value directly.
        sb.append(((this.promoname == null)?"<null>":this.promoname));
        sb.append(',');
        sb.append("storeid");
        sb.append('=');
        sb.append(((this.storeid == null)?"<null>":this.storeid));
        sb.append(',');
        sb.append("startdate");
        sb.append('=');
        sb.append(((this.startdate == null)?"<null>":this.startdate));
        sb.append(',');
        sb.append("enddate");
        sb.append('=');
        sb.append(((this.enddate == null)?"<null>":this.enddate));
        sb.append(',');
        sb.append("starthour");
        sb.append('=');
        sb.append(this.starthour);
        sb.append(',');
        sb.append("endhour");
        sb.append('=');
        sb.append(this.endhour);
        sb.append(',');
        sb.append("subcat");
        sb.append('=');
        sb.append(((this.subcat == null)?"<null>":this.subcat));
        sb.append(',');
        sb.append("promotiontype");
        sb.append('=');
        sb.append(this.promotiontype);
        sb.append(',');
        sb.append("packetamount");
        sb.append('=');
        sb.append(this.packetamount);
        sb.append(',');
        sb.append("ctnamount");
        sb.append('=');
        sb.append(this.ctnamount);
        sb.append(',');
        sb.append("remote");
        sb.append('=');
        sb.append(((this.remote == null)?"<null>":this.remote));
        sb.append(',');
        sb.append("markexpired");
        sb.append('=');
        sb.append(this.markexpired);
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        // Prints the map through its own toString, for example {color=red} for one extra key.
        sb.append(((this.additionalProperties == null)?"<null>":this.additionalProperties));
        sb.append(',');
        // Every field is followed by a comma, so the last character is a comma and is overwritten
        // with the closing bracket; for example, ...additionalProperties={}, becomes
        // ...additionalProperties={}].
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    // Combines the same fields that equals compares.
    @Override
    public int hashCode() {
        // Objects.hash boxes the primitives, and Double.hashCode derives from doubleToLongBits,
        // matching how equals compares packetamount and ctnamount, so equal headers hash equally.
        return Objects.hash(promoname, endhour, packetamount, subcat, storeid, startdate, remote, ctnamount, enddate, promotiontype, starthour, markexpired, promoid, additionalProperties);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Also rejects null, since instanceof is false for null.
        if ((other instanceof TsgPromotionHeader) == false) {
            return false;
        }
        TsgPromotionHeader rhs = ((TsgPromotionHeader) other);
        // Reference fields match when both are null or equals holds, longs use ==, and doubles use
        // doubleToLongBits, so NaN equals NaN and 0.0 differs from -0.0, unlike a plain == test;
        // the && chain stops at the first mismatch.
        return ((((((((((((((((this.promoname == rhs.promoname)||((this.promoname!= null)&&this.promoname.equals(rhs.promoname)))&&(this.endhour == rhs.endhour))&&(Double.doubleToLongBits(this.packetamount) == Double.doubleToLongBits(rhs.packetamount)))&&((this.subcat == rhs.subcat)||((this.subcat!= null)&&this.subcat.equals(rhs.subcat))))&&((this.storeid == rhs.storeid)||((this.storeid!= null)&&this.storeid.equals(rhs.storeid))))&&((this.startdate == rhs.startdate)||((this.startdate!= null)&&this.startdate.equals(rhs.startdate))))&&((this.remote == rhs.remote)||((this.remote!= null)&&this.remote.equals(rhs.remote))))&&(Double.doubleToLongBits(this.ctnamount) == Double.doubleToLongBits(rhs.ctnamount)))&&((this.enddate == rhs.enddate)||((this.enddate!= null)&&this.enddate.equals(rhs.enddate))))&&(this.promotiontype == rhs.promotiontype))&&(this.starthour == rhs.starthour))&&(this.markexpired == rhs.markexpired))&&((this.promoid == rhs.promoid)||((this.promoid!= null)&&this.promoid.equals(rhs.promoid))))&&((this.additionalProperties == rhs.additionalProperties)||((this.additionalProperties!= null)&&this.additionalProperties.equals(rhs.additionalProperties)))));
    }

}
