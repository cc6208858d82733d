/*
 * Describes one intrastore delivery as a bean that Jackson maps to and from JSON. It holds scalar
 * ids, a timestamp string, an invoice number and a list of StoreIntrastoreDeliveryDetail lines,
 * and keeps unmapped JSON keys in an insertion-ordered map. Two derived reads, getDeliveryLineIds
 * and getDeliveryTotal, walk the detail list to collect each line's id and sum each line's total.
 * Fluent with methods set a field and return this for chaining. equals and hashCode cover all ten
 * fields plus the extra-property map.
 */
package net.norvilia.model.rest.storedelivery;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

/**
 * The order list omits invoicenumber, so Jackson writes that key after the nine listed ones;
 * NON_NULL leaves out timestamp, invoicenumber and details when null, while the long fields always
 * appear.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "id",
    "storeid",
    "invoiceid",
    "distributorid",
    "timestamp",
    "staffid",
    "isinventory",
    "is_online_scan",
    "details"
})
public class StoreIntrastoreDelivery implements Serializable {

  private static final long serialVersionUID = -3049021495617853667L;
  // All ids are primitive longs, as are isinventory and isOnlineScan, so a missing JSON key leaves
  // them at 0 rather than null.
  @JsonProperty("id")
  private long id;
  @JsonProperty("storeid")
  private long storeid;
  @JsonProperty("invoiceid")
  private long invoiceid;
  @JsonProperty("distributorid")
  private long distributorid;
  // Kept as the raw string from JSON; no parsing or format check happens here.
  @JsonProperty("timestamp")
  private String timestamp;
  @JsonProperty("staffid")
  private long staffid;
  @JsonProperty("isinventory")
  private long isinventory;
  @JsonProperty("invoicenumber")
  private String invoicenumber;
  // The Java name differs from the JSON key is_online_scan; the annotations on the field and its
  // accessors keep the two bound.
  @JsonProperty("is_online_scan")
  private long isOnlineScan;
  // @Valid makes bean validation cascade into each detail line.
  @JsonProperty("details")
  @Valid
  private List<StoreIntrastoreDeliveryDetail> details;
  // Unknown JSON keys land here in read order and are written back out by the any-getter.
  @JsonIgnore
  @Valid
  private Map<String, Object> additionalProperties = new LinkedHashMap<String, Object>();

  // Leaves details null, so both derived getters return empty results until a list is set.
  public StoreIntrastoreDelivery() {
  }

  // Stores each argument as given; the details list is kept by reference, not copied.
  public StoreIntrastoreDelivery(final long id, final long storeid, final long invoiceid, final long distributorid,
      final String timestamp, final long staffid, final long isinventory,
      final String invoicenumber, final long isOnlineScan, final List<StoreIntrastoreDeliveryDetail> details) {
    this.id = id;
    this.storeid = storeid;
    this.invoiceid = invoiceid;
    this.distributorid = distributorid;
    this.timestamp = timestamp;
    this.staffid = staffid;
    this.isinventory = isinventory;
    this.isOnlineScan = isOnlineScan;
    this.details = details;
    this.invoicenumber = invoicenumber;
  }

  // Returns a new list holding getLongId() of each detail in list order, so two details yield two
  // ids. A null or empty details list gives an empty list, and a null element throws
  // NullPointerException.
  public List<Long> getDeliveryLineIds() {
    final List<Long> ids = new ArrayList<>();
    if (this.details != null && this.details.size() > 0) {
      for (final StoreIntrastoreDeliveryDetail d : this.details) {
        ids.add(d.getLongId());
      }
    }
    return ids;
  }

  // Adds up lineTotal() of every detail as doubles, e.g. lines of 2.5 and 4.0 give 6.5; with no
  // details the result stays 0.0.
  public double getDeliveryTotal() {
    double total = 0;

    if (this.details != null && this.details.size() > 0) {
      // The size check only skips building the stream; an empty stream's sum is 0.0 as well.
      total = this.details.stream().mapToDouble(c -> c.lineTotal()).sum();
    }

    return total;
  }

  @JsonProperty("id")
  public long getId() {
    return this.id;
  }

  @JsonProperty("id")
  public void setId(final long id) {
    this.id = id;
  }

  public StoreIntrastoreDelivery withId(final long id) {
    this.id = id;
    return this;
  }

  @JsonProperty("storeid")
  public long getStoreid() {
    return this.storeid;
  }

  @JsonProperty("storeid")
  public void setStoreid(final long storeid) {
    this.storeid = storeid;
  }

  public StoreIntrastoreDelivery withStoreid(final long storeid) {
    this.storeid = storeid;
    return this;
  }

  @JsonProperty("invoiceid")
  public long getInvoiceid() {
    return this.invoiceid;
  }

  @JsonProperty("invoiceid")
  public void setInvoiceid(final long invoiceid) {
    this.invoiceid = invoiceid;
  }

  public StoreIntrastoreDelivery withInvoiceid(final long invoiceid) {
    this.invoiceid = invoiceid;
    return this;
  }

  @JsonProperty("distributorid")
  public long getDistributorid() {
    return this.distributorid;
  }

  @JsonProperty("distributorid")
  public void setDistributorid(final long distributorid) {
    this.distributorid = distributorid;
  }

  public StoreIntrastoreDelivery withDistributorid(final long distributorid) {
    this.distributorid = distributorid;
    return this;
  }

  @JsonProperty("timestamp")
  public String getTimestamp() {
    return this.timestamp;
  }

  @JsonProperty("timestamp")
  public void setTimestamp(final String timestamp) {
    this.timestamp = timestamp;
  }

  // The accessor name differs in case from the field but maps to the same invoicenumber key.
  @JsonProperty("invoicenumber")
  public String getInvoiceNumber() {
    return this.invoicenumber;
  }

  @JsonProperty("invoicenumber")
  public void setInvoiceNumber(final String invoicenumber) {
    this.invoicenumber = invoicenumber;
  }

  public StoreIntrastoreDelivery withTimestamp(final String timestamp) {
    this.timestamp = timestamp;
    return this;
  }

  @JsonProperty("staffid")
  public long getStaffid() {
    return this.staffid;
  }

  @JsonProperty("staffid")
  public void setStaffid(final long staffid) {
    this.staffid = staffid;
  }

  public StoreIntrastoreDelivery withStaffid(final long staffid) {
    this.staffid = staffid;
    return this;
  }

  @JsonProperty("isinventory")
  public long getIsinventory() {
    return this.isinventory;
  }

  @JsonProperty("isinventory")
  public void setIsinventory(final long isinventory) {
    this.isinventory = isinventory;
  }

  public StoreIntrastoreDelivery withIsinventory(final long isinventory) {
    this.isinventory = isinventory;
    return this;
  }

  @JsonProperty("is_online_scan")
  public long getIsOnlineScan() {
    return this.isOnlineScan;
  }

  @JsonProperty("is_online_scan")
  public void setIsOnlineScan(final long isOnlineScan) {
    this.isOnlineScan = isOnlineScan;
  }

  public StoreIntrastoreDelivery withIsOnlineScan(final long isOnlineScan) {
    this.isOnlineScan = isOnlineScan;
    return this;
  }

  // Returns the live list, so changes made through it also change the ids and totals computed
  // above.
  @JsonProperty("details")
  public List<StoreIntrastoreDeliveryDetail> getDetails() {
    return this.details;
  }

  @JsonProperty("details")
  public void setDetails(final List<StoreIntrastoreDeliveryDetail> details) {
    this.details = details;
  }

  public StoreIntrastoreDelivery withDetails(final List<StoreIntrastoreDeliveryDetail> details) {
    this.details = details;
    return this;
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  // Jackson calls this for each unrecognised key; a repeated key replaces the earlier value.
  @JsonAnySetter
  public void setAdditionalProperty(final String name, final Object value) {
    this.additionalProperties.put(name, value);
  }

  public StoreIntrastoreDelivery withAdditionalProperty(final String name, final Object value) {
    this.additionalProperties.put(name, value);
    return this;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append(StoreIntrastoreDelivery.class.getName()).append('@')
        .append(Integer.toHexString(System.identityHashCode(this))).append('[');
    sb.append("id");
    sb.append('=');
    sb.append(this.id);
    sb.append(',');
    sb.append("storeid");
    sb.append('=');
    sb.append(this.storeid);
    sb.append(',');
    sb.append("invoiceid");
    sb.append('=');
    sb.append(this.invoiceid);
    sb.append(',');
    sb.append("distributorid");
    sb.append('=');
    sb.append(this.distributorid);
    sb.append(',');
    sb.append("timestamp");
    sb.append('=');
    sb.append(((this.timestamp == null) ? "<null>" : this.timestamp));
    sb.append(',');
    sb.append("staffid");
    sb.append('=');
    sb.append(this.staffid);
    sb.append(',');
    sb.append("isinventory");
    sb.append('=');
    sb.append(this.isinventory);
    sb.append(',');
    sb.append("isOnlineScan");
    sb.append('=');
    sb.append(this.isOnlineScan);
    sb.append(',');
    sb.append("invoicenumber");
    sb.append('=');
    // Appended directly, so a null invoice number prints as null, not as the <null> the other
    // nullable fields use.
    sb.append(invoicenumber);
    sb.append(',');
    sb.append("details");
    sb.append('=');
    sb.append(((this.details == null) ? "<null>" : this.details));
    sb.append(',');
    sb.append("additionalProperties");
    sb.append('=');
    sb.append(((this.additionalProperties == null) ? "<null>" : this.additionalProperties));
    sb.append(',');
    // The final comma is replaced by ], closing the bracket opened after the identity hash.
    if (sb.charAt(sb.length() - 1) == ',') {
      sb.setCharAt(sb.length() - 1, ']');
    } else {
      sb.append(']');
    }
    return sb.toString();
  }

  @Override
  public int hashCode() {
    // Each long is folded by XOR of its high and low 32 bits, e.g. id 0x200000003 gives
    // (int)(0x200000003 ^ 0x2) = 1, and each term is then mixed in with multiplier 31.
    int result = 1;
    result = result * 31 + (int) (this.distributorid ^ (this.distributorid >>> 32));
    result = result * 31 + (int) (this.isinventory ^ (this.isinventory >>> 32));
    result = result * 31 + (int) (this.isOnlineScan ^ (this.isOnlineScan >>> 32));
    result = result * 31 + (int) (this.invoiceid ^ (this.invoiceid >>> 32));
    result = result * 31 + ((this.details == null) ? 0 : this.details.hashCode());
    result = result * 31 + (int) (this.id ^ (this.id >>> 32));
    // Adding an extra property after this object is placed in a hash-based collection changes its
    // hash, and later lookups for it fail.
    result = result * 31 + ((this.additionalProperties == null) ? 0 : this.additionalProperties.hashCode());
    result = result * 31 + (int) (this.storeid ^ (this.storeid >>> 32));
    result = result * 31 + (int) (this.staffid ^ (this.staffid >>> 32));
    result = result * 31 + ((this.timestamp == null) ? 0 : this.timestamp.hashCode());
    result = result * 31 + ((this.invoicenumber == null) ? 0 : this.invoicenumber.hashCode());
    return result;
  }

  @Override
  public boolean equals(final Object other) {
    if (other == this) {
      return true;
    }
    if ((other instanceof StoreIntrastoreDelivery) == false) {
      return false;
    }
    final StoreIntrastoreDelivery rhs = ((StoreIntrastoreDelivery) other);
    // Compares the same eleven members that hashCode uses. String, list and map members match when
    // both are null or when equals agrees, and list equality relies on each detail's own equals.
    return ((this.distributorid == rhs.distributorid) && (this.isinventory == rhs.isinventory)
        && (this.isOnlineScan == rhs.isOnlineScan) && (this.invoiceid == rhs.invoiceid)
        && ((this.invoicenumber == rhs.invoicenumber)
            || ((this.invoicenumber != null) && this.invoicenumber.equals(rhs.invoicenumber)))
        && ((this.details == rhs.details)
            || ((this.details != null) && this.details.equals(rhs.details)))
        && (this.id == rhs.id) && ((this.additionalProperties == rhs.additionalProperties)
            || ((this.additionalProperties != null) && this.additionalProperties.equals(rhs.additionalProperties)))
        && (this.storeid == rhs.storeid) && (this.staffid == rhs.staffid) && ((this.timestamp == rhs.timestamp)
            || ((this.timestamp != null) && this.timestamp.equals(rhs.timestamp))));
  }

}
