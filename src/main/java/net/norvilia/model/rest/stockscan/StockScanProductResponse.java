/*
 * Carries a stock scan result as a bean that Jackson reads from and writes to JSON. The six named
 * fields bind to keys of the same name. setAdditionalProperty routes any key without a matching
 * property into a map, and getAdditionalProperties writes those entries back out beside the named
 * ones. Output keys follow the listed order, and null fields are left out. The class defines no
 * equals or hashCode, so two instances compare by identity.
 */
package net.norvilia.model.rest.stockscan;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * NON_NULL drops any null field from output, so an object built with the no-arg constructor and
 * never set serializes as just {"stockscanlineids":[]}, plus any extra properties.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "stockscanid",
    "isprocessed",
    "iscompleted",
    "scancount",
    "stockscanlineids",
    "isscanned"
})
public class StockScanProductResponse implements Serializable
{

  private static final long serialVersionUID = 413243216897089260L;
  @JsonProperty("stockscanid")
  private Long stockscanid;
  @JsonProperty("isprocessed")
  private Long isprocessed;
  @JsonProperty("iscompleted")
  private Long iscompleted;
  @JsonProperty("scancount")
  private Long scancount;
  @JsonProperty("stockscanlineids")
  private List<Long> stockscanlineids = new ArrayList<Long>();
  @JsonProperty("isscanned")
  private Long isscanned;
  @JsonIgnore
  private Map<String, Object> additionalProperties = new HashMap<String, Object>();

  public StockScanProductResponse()
  {
  }

  // Stores each argument as given, keeping the caller's list reference rather than building a new
  // list.
  public StockScanProductResponse(Long stockscanid, Long isprocessed, Long iscompleted, Long scancount,
      List<Long> stockscanlineids, Long isscanned)
  {
    this.stockscanid = stockscanid;
    this.isprocessed = isprocessed;
    this.iscompleted = iscompleted;
    this.scancount = scancount;
    this.stockscanlineids = stockscanlineids;
    this.isscanned = isscanned;
  }

  @JsonProperty("stockscanid")
  public Long getStockscanid()
  {
    return stockscanid;
  }

  @JsonProperty("stockscanid")
  public void setStockscanid(Long stockscanid)
  {
    this.stockscanid = stockscanid;
  }

  @JsonProperty("isprocessed")
  public Long getIsprocessed()
  {
    return isprocessed;
  }

  @JsonProperty("isprocessed")
  public void setIsprocessed(Long isprocessed)
  {
    this.isprocessed = isprocessed;
  }

  @JsonProperty("iscompleted")
  public Long getIscompleted()
  {
    return iscompleted;
  }

  @JsonProperty("iscompleted")
  public void setIscompleted(Long iscompleted)
  {
    this.iscompleted = iscompleted;
  }

  @JsonProperty("scancount")
  public Long getScancount()
  {
    return scancount;
  }

  @JsonProperty("scancount")
  public void setScancount(Long scancount)
  {
    this.scancount = scancount;
  }

  @JsonProperty("stockscanlineids")
  public List<Long> getStockscanlineids()
  {
    // Returns the live list, so a caller that adds to it changes this object and its next
    // serialization.
    return stockscanlineids;
  }

  @JsonProperty("stockscanlineids")
  public void setStockscanlineids(List<Long> stockscanlineids)
  {
    this.stockscanlineids = stockscanlineids;
  }

  @JsonProperty("isscanned")
  public Long getIsscanned()
  {
    return isscanned;
  }

  @JsonProperty("isscanned")
  public void setIsscanned(Long isscanned)
  {
    this.isscanned = isscanned;
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties()
  {
    return this.additionalProperties;
  }

  // Jackson calls this for each unknown key while reading; a repeated key overwrites the earlier
  // value.
  @JsonAnySetter
  public void setAdditionalProperty(String name, Object value)
  {
    this.additionalProperties.put(name, value);
  }

  @Override
  public String toString()
  {
    // Builds text such as
    // ...StockScanProductResponse@1b6d3586[stockscanid=7,isprocessed=<null>,...,additionalProperties={}],
    // where the hex part is the identity hash and differs between objects.
    StringBuilder sb = new StringBuilder();
    sb.append(StockScanProductResponse.class.getName()).append('@')
        .append(Integer.toHexString(System.identityHashCode(this))).append('[');
    sb.append("stockscanid");
    sb.append('=');
    sb.append(((this.stockscanid == null) ? "<null>" : this.stockscanid));
    sb.append(',');
    sb.append("isprocessed");
    sb.append('=');
    sb.append(((this.isprocessed == null) ? "<null>" : this.isprocessed));
    sb.append(',');
    sb.append("iscompleted");
    sb.append('=');
    sb.append(((this.iscompleted == null) ? "<null>" : this.iscompleted));
    sb.append(',');
    sb.append("scancount");
    sb.append('=');
    sb.append(((this.scancount == null) ? "<null>" : this.scancount));
    sb.append(',');
    sb.append("stockscanlineids");
    sb.append('=');
    sb.append(((this.stockscanlineids == null) ? "<null>" : this.stockscanlineids));
    sb.append(',');
    sb.append("isscanned");
    sb.append('=');
    sb.append(((this.isscanned == null) ? "<null>" : this.isscanned));
    sb.append(',');
    sb.append("additionalProperties");
    sb.append('=');
    sb.append(((this.additionalProperties == null) ? "<null>" : this.additionalProperties));
    sb.append(',');
    // Every field segment ends with a comma, so the last one is replaced by the closing bracket
    // instead of appending one.
    if (sb.charAt((sb.length() - 1)) == ',')
    {
      sb.setCharAt((sb.length() - 1), ']');
    }
    else
    {
      sb.append(']');
    }
    return sb.toString();
  }

}
