/*
 * Pairs a store identifier with a list of SubCat entries as a JSON object that Jackson binds under
 * the keys storeId and subcats.
 */
package net.norvilia.model.rest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
  "storeId",
  "subcats"
})
public class Prices {

  @JsonProperty("storeId")
  private String storeId;
  // Starts null, so under NON_NULL an unset list is left out of the output rather than written as
  // an empty array.
  @JsonProperty("subcats")
  private List<SubCat> subcats = null;

  @JsonProperty("storeId")
  public String getStoreId() {
    return storeId;
  }

  @JsonProperty("storeId")
  public void setStoreId(String storeId) {
    this.storeId = storeId;
  }

  @JsonProperty("subcats")
  public List<SubCat> getSubcats() {
    return subcats;
  }

  @JsonProperty("subcats")
  public void setSubcats(List<SubCat> subcats) {
    this.subcats = subcats;
  }

  @Override
  public String toString() {
    // Uses the commons-lang builder's default style, which prints the class name, identity hash
    // and both fields.
    return new ToStringBuilder(this).append("storeId", storeId).append("subcats", subcats).toString();
  }

}
