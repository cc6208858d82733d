/*
 * Models a store delivery response that lists its delivery line ids. Jackson binds it to JSON and
 * keeps unknown keys in an insertion-ordered map. Each fluent with method sets a field and returns
 * the same instance, so calls chain. equals and hashCode both use the same four members, including
 * the extra-property map, so the two stay consistent.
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "deliveryid",
    "storeid",
    "deliverylineids"
})
public class StoreDeliveryLineResponse implements Serializable
{

  private static final long serialVersionUID = 5098888348427793721L;
  // Primitive long, so NON_NULL never omits it and an absent key leaves it at 0; the same holds
  // for storeid.
  @JsonProperty("deliveryid")
  private long deliveryid;
  @JsonProperty("storeid")
  private long storeid;
  // @Valid asks bean validation to cascade into the list's elements when the object is validated.
  @JsonProperty("deliverylineids")
  @Valid
  private List<Long> deliverylineids;
  // LinkedHashMap keeps unknown keys in the order they were read, so they are written back in that
  // order.
  @JsonIgnore
  @Valid
  private Map<String, Object> additionalProperties = new LinkedHashMap<String, Object>();

  // Only this constructor sets up an empty list; the three-argument constructor and the setters
  // accept null.
  public StoreDeliveryLineResponse()
  {
    this.deliverylineids = new ArrayList<Long>();
  }

  public StoreDeliveryLineResponse(final long deliveryid, final long storeid, final List<Long> deliverylineids)
  {
    this.deliveryid = deliveryid;
    this.storeid = storeid;
    this.deliverylineids = deliverylineids;
  }

  @JsonProperty("deliveryid")
  public long getDeliveryid()
  {
    return this.deliveryid;
  }

  @JsonProperty("deliveryid")
  public void setDeliveryid(final long deliveryid)
  {
    this.deliveryid = deliveryid;
  }

  // Sets the id and returns this for chaining, e.g. new
  // StoreDeliveryLineResponse().withDeliveryid(9).withStoreid(3).
  public StoreDeliveryLineResponse withDeliveryid(final long deliveryid)
  {
    this.deliveryid = deliveryid;
    return this;
  }

  @JsonProperty("storeid")
  public long getStoreid()
  {
    return this.storeid;
  }

  @JsonProperty("storeid")
  public void setStoreid(final long storeid)
  {
    this.storeid = storeid;
  }

  public StoreDeliveryLineResponse withStoreid(final long storeid)
  {
    this.storeid = storeid;
    return this;
  }

  @JsonProperty("deliverylineids")
  public List<Long> getDeliverylineids()
  {
    return this.deliverylineids;
  }

  @JsonProperty("deliverylineids")
  public void setDeliverylineids(final List<Long> deliverylineids)
  {
    this.deliverylineids = deliverylineids;
  }

  public StoreDeliveryLineResponse withDeliverylineids(final List<Long> deliverylineids)
  {
    this.deliverylineids = deliverylineids;
    return this;
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties()
  {
    return this.additionalProperties;
  }

  @JsonAnySetter
  public void setAdditionalProperty(final String name, final Object value)
  {
    this.additionalProperties.put(name, value);
  }

  // Same as setAdditionalProperty but returns this; it changes the results of hashCode and equals,
  // so it should not be called on an instance already used as a hash key.
  public StoreDeliveryLineResponse withAdditionalProperty(final String name, final Object value)
  {
    this.additionalProperties.put(name, value);
    return this;
  }

  @Override
  public String toString()
  {
    final StringBuilder sb = new StringBuilder();
    sb.append(StoreDeliveryLineResponse.class.getName()).append('@')
        .append(Integer.toHexString(System.identityHashCode(this))).append('[');
    sb.append("deliveryid");
    sb.append('=');
    sb.append(this.deliveryid);
    sb.append(',');
    sb.append("storeid");
    sb.append('=');
    sb.append(this.storeid);
    sb.append(',');
    sb.append("deliverylineids");
    sb.append('=');
    sb.append(((this.deliverylineids == null) ? "<null>" : this.deliverylineids));
    sb.append(',');
    sb.append("additionalProperties");
    sb.append('=');
    sb.append(((this.additionalProperties == null) ? "<null>" : this.additionalProperties));
    sb.append(',');
    // The last segment always ends in a comma, which is swapped for the closing bracket.
    if (sb.charAt(sb.length() - 1) == ',')
    {
      sb.setCharAt(sb.length() - 1, ']');
    } else
    {
      sb.append(']');
    }
    return sb.toString();
  }

  @Override
  public int hashCode()
  {
    // Folds each long into an int by XOR-ing its high and low halves, e.g. deliveryid 0x100000005
    // gives (int)(0x100000005 ^ 0x1) = 4; terms are combined with multiplier 31, starting from 1.
    int result = 1;
    result = result * 31 + ((this.deliverylineids == null) ? 0 : this.deliverylineids.hashCode());
    result = result * 31 + (int) (this.deliveryid ^ (this.deliveryid >>> 32));
    result = result * 31 + ((this.additionalProperties == null) ? 0 : this.additionalProperties.hashCode());
    result = result * 31 + (int) (this.storeid ^ (this.storeid >>> 32));
    return result;
  }

  @Override
  public boolean equals(final Object other)
  {
    if (other == this)
    {
      return true;
    }
    if ((other instanceof StoreDeliveryLineResponse) == false)
    {
      return false;
    }
    final StoreDeliveryLineResponse rhs = ((StoreDeliveryLineResponse) other);
    // The list and the map match when both are null or when equals agrees; both longs must be
    // equal.
    return (((this.deliverylineids == rhs.deliverylineids)
        || ((this.deliverylineids != null) && this.deliverylineids.equals(rhs.deliverylineids)))
        && (this.deliveryid == rhs.deliveryid) && ((this.additionalProperties == rhs.additionalProperties)
            || ((this.additionalProperties != null) && this.additionalProperties.equals(rhs.additionalProperties)))
        && (this.storeid == rhs.storeid));
  }

}
