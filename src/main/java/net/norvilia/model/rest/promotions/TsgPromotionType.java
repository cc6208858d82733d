/*
 * Binds a promotion type from JSON as a numeric id and its name, read and written through
 * Jackson-annotated accessors. Unknown fields are ignored, and properties are written id first,
 * then name.
 */
package net.norvilia.model.rest.promotions;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * A promotion type of the POS, by its id and description.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "promotiontypeid", "promotiontypename" })
@JsonIgnoreProperties(ignoreUnknown = true)
public class TsgPromotionType {

    // A primitive long: it is never null, it is always written, and it is 0 when the JSON lacks
    // it.
    @JsonProperty("promotiontypeid")
    private long promotiontypeid;
    // Left out of the written JSON when null.
    @JsonProperty("promotiontypename")
    private String promotiontypename;

    public TsgPromotionType() {
    }

    @JsonProperty("promotiontypeid")
    public long getPromotiontypeid() {
        return promotiontypeid;
    }

    @JsonProperty("promotiontypeid")
    public void setPromotiontypeid(long promotiontypeid) {
        this.promotiontypeid = promotiontypeid;
    }

    @JsonProperty("promotiontypename")
    public String getPromotiontypename() {
        return promotiontypename;
    }

    @JsonProperty("promotiontypename")
    public void setPromotiontypename(String promotiontypename) {
        this.promotiontypename = promotiontypename;
    }

    @Override
    public String toString() {
        // Includes both fields, so a type that was read without an id shows as 0 here.
        return new ToStringBuilder(this).append("promotiontypeid", promotiontypeid).append("promotiontypename", promotiontypename).toString();
    }
}
