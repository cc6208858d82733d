/*
 * Jackson-mapped bean for one sub-category capping record. Each declared field binds to the JSON
 * key named in its annotation. Any other key goes to the any-setter and is stored in a map, and
 * the any-getter writes that map back as top-level keys, so unknown keys survive a read and
 * re-write. Null values are left out on output, and declared keys are written first in the listed
 * order.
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

import org.apache.commons.lang.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "subcatid",
        "subcat",
        "subcat_name",
        "maxsticks",
        "date"
})
public class CappingSubCat implements Serializable {

    @JsonProperty("subcatid")
    private Integer subcatid;
    @JsonProperty("subcat")
    private String subcat;
    // The Java field is camelCase, but it is read and written as the snake_case key subcat_name.
    @JsonProperty("subcat_name")
    private String subcatName;
    // This is a boxed Integer, so a missing maxsticks key stays null and is omitted on output
    // rather than written as 0.
    @JsonProperty("maxsticks")
    private Integer maxsticks;
    // The value is kept as the raw JSON string, with no date parsing or format check here.
    @JsonProperty("date")
    private String date;
    // Excluded from normal property mapping and filled only through setAdditionalProperty. Values
    // arrive as Jackson parses them, so a nested object becomes a Map.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    private final static long serialVersionUID = -804743319215199767L;

    @JsonProperty("subcatid")
    public Integer getSubcatid() {
        return subcatid;
    }

    @JsonProperty("subcatid")
    public void setSubcatid(Integer subcatid) {
        this.subcatid = subcatid;
    }

    @JsonProperty("subcat")
    public String getSubcat() {
        return subcat;
    }

    @JsonProperty("subcat")
    public void setSubcat(String subcat) {
        this.subcat = subcat;
    }

    @JsonProperty("subcat_name")
    public String getSubcatName() {
        return subcatName;
    }

    @JsonProperty("subcat_name")
    public void setSubcatName(String subcatName) {
        this.subcatName = subcatName;
    }

    @JsonProperty("maxsticks")
    public Integer getMaxsticks() {
        return maxsticks;
    }

    @JsonProperty("maxsticks")
    public void setMaxsticks(Integer maxsticks) {
        this.maxsticks = maxsticks;
    }

    @JsonProperty("date")
    public String getDate() {
        return date;
    }

    @JsonProperty("date")
    public void setDate(String date) {
        this.date = date;
    }

    // Returns the live map rather than a copy, so changes a caller makes show up in later
    // serialization and in toString.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // This is a plain put, so if the same unknown key appears twice, the later value wins.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("subcatid", subcatid)
                .append("subcat", subcat)
                .append("subcatName", subcatName)
                .append("maxsticks", maxsticks)
                .append("date", date)
                .append("additionalProperties", additionalProperties)
                .toString();
    }

}
