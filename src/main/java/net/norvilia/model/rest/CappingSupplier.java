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

/**
 * Jackson-mapped bean for one supplier record. Declared fields bind to the JSON keys in their
 * annotations, while undeclared keys are kept in a map through the any-setter and written back
 * through the any-getter. Null fields are omitted on output. Instances are Serializable, with a
 * fixed serialVersionUID.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "supplierid",
        "suppliername",
        "companyid",
        "isactive",
        "created_at"
})
public class CappingSupplier implements Serializable {

    @JsonProperty("supplierid")
    private String supplierid;
    @JsonProperty("suppliername")
    private String suppliername;
    // Typed as Object, so any JSON value that arrives is kept as parsed, whether a number, a
    // string or a nested structure. Callers must check its runtime type before use.
    @JsonProperty("companyid")
    private Object companyid;
    // This is a boxed Integer, so an absent isactive key stays null, which is distinct from any
    // number sent.
    @JsonProperty("isactive")
    private Integer isactive;
    // The Java name is camelCase and the JSON key is created_at. The value is kept as an unparsed
    // string.
    @JsonProperty("created_at")
    private String createdAt;
    // Catches keys not declared above. It is filled only by setAdditionalProperty and kept out of
    // normal mapping by JsonIgnore.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    private final static long serialVersionUID = -8547699516990245659L;

    @JsonProperty("supplierid")
    public String getSupplierid() {
        return supplierid;
    }

    @JsonProperty("supplierid")
    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }

    @JsonProperty("suppliername")
    public String getSuppliername() {
        return suppliername;
    }

    @JsonProperty("suppliername")
    public void setSuppliername(String suppliername) {
        this.suppliername = suppliername;
    }

    @JsonProperty("companyid")
    public Object getCompanyid() {
        return companyid;
    }

    @JsonProperty("companyid")
    public void setCompanyid(Object companyid) {
        this.companyid = companyid;
    }

    @JsonProperty("isactive")
    public Integer getIsactive() {
        return isactive;
    }

    @JsonProperty("isactive")
    public void setIsactive(Integer isactive) {
        this.isactive = isactive;
    }

    @JsonProperty("created_at")
    public String getCreatedAt() {
        return createdAt;
    }

    @JsonProperty("created_at")
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    // Hands out the live map, not a copy, so edits by the caller change what is serialized next.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Later values for a repeated key replace earlier ones.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("supplierid", supplierid)
                .append("suppliername", suppliername)
                .append("companyid", companyid)
                .append("isactive", isactive)
                .append("createdAt", createdAt)
                .append("additionalProperties", additionalProperties)
                .toString();
    }

}
