/*
 * Maps one capping record between JSON and Java through Jackson. Each field is bound to a
 * snake_case or lowercase key, and nested objects (a SubCat, a CappingSupplier and another
 * StoreCapping under "store") are read and written as child objects. Any key not declared here is
 * kept in a side map, so it survives a read-then-write round trip. The class is Serializable and
 * holds plain mutable state with no checks, so values arrive exactly as the JSON or callers supply
 * them.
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

/**
 * Null fields are left out of the output rather than written as null. The keys that are present
 * are emitted in the order listed below, and entries from the side map are written by the
 * any-getter after these.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "purchase_capping_id",
        "subcat",
        "supplierid",
        "storeid",
        "capping",
        "isactive",
        "created_at",
        "updated_at",
        "sub_cat",
        "store",
        "supplier"
})
public class StoreCapping implements Serializable
{

    // Wrapper types rather than primitives let each key be absent: a missing key stays null and is
    // then dropped on output, where a primitive would have been written as 0.
    @JsonProperty("purchase_capping_id")
    private Integer purchaseCappingId;
    @JsonProperty("subcat")
    private String subcat;
    @JsonProperty("supplierid")
    private String supplierid;
    @JsonProperty("storeid")
    private Integer storeid;
    @JsonProperty("capping")
    private Integer capping;
    @JsonProperty("isactive")
    private Integer isactive;
    @JsonProperty("created_at")
    private String createdAt;
    @JsonProperty("updated_at")
    private String updatedAt;
    @JsonProperty("sub_cat")
    private SubCat subCat;
    // The nested "store" object has this same type, so a record can hold another record to any
    // depth, and Jackson builds each level with the same mapping.
    @JsonProperty("store")
    private StoreCapping store;
    @JsonProperty("supplier")
    private CappingSupplier supplier;
    // Collects every JSON key that matches no declared property. It is ignored as a property, so
    // the map is never written under its own name; only its entries are written, through the
    // any-getter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    // Pinned so that Java serialization does not derive a new version id whenever the class
    // changes; reading a stream written with a different id fails.
    private final static long serialVersionUID = -6858623376223621954L;

    @JsonProperty("purchase_capping_id")
    public Integer getPurchaseCappingId() {
        return purchaseCappingId;
    }

    @JsonProperty("purchase_capping_id")
    public void setPurchaseCappingId(Integer purchaseCappingId) {
        this.purchaseCappingId = purchaseCappingId;
    }

    @JsonProperty("subcat")
    public String getSubcat() {
        return subcat;
    }

    @JsonProperty("subcat")
    public void setSubcat(String subcat) {
        this.subcat = subcat;
    }

    @JsonProperty("supplierid")
    public String getSupplierid() {
        return supplierid;
    }

    @JsonProperty("supplierid")
    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }

    @JsonProperty("storeid")
    public Integer getStoreid() {
        return storeid;
    }

    @JsonProperty("storeid")
    public void setStoreid(Integer storeid) {
        this.storeid = storeid;
    }

    @JsonProperty("capping")
    public Integer getCapping() {
        return capping;
    }

    @JsonProperty("capping")
    public void setCapping(Integer capping) {
        this.capping = capping;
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

    @JsonProperty("updated_at")
    public String getUpdatedAt() {
        return updatedAt;
    }

    @JsonProperty("updated_at")
    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @JsonProperty("sub_cat")
    public SubCat getSubCat() {
        return subCat;
    }

    @JsonProperty("sub_cat")
    public void setSubCat(SubCat subCat) {
        this.subCat = subCat;
    }

    @JsonProperty("store")
    public StoreCapping getStore() {
        return store;
    }

    @JsonProperty("store")
    public void setStore(StoreCapping store) {
        this.store = store;
    }

    @JsonProperty("supplier")
    public CappingSupplier getSupplier() {
        return supplier;
    }

    @JsonProperty("supplier")
    public void setSupplier(CappingSupplier supplier) {
        this.supplier = supplier;
    }

    // Returns the live map, not a copy, so entries a caller adds here are also written as
    // top-level JSON keys on the next serialization.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once per unknown key while reading. A repeated key replaces the earlier
    // value, because the map holds one value per name.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public String toString() {
        // Nested objects are appended through their own toString, so a nested store record is
        // printed recursively, one level for each level of nesting in the data.
        return new ToStringBuilder(this).append("purchaseCappingId", purchaseCappingId).append("subcat", subcat).append("supplierid", supplierid).append("storeid", storeid).append("capping", capping).append("isactive", isactive).append("createdAt", createdAt).append("updatedAt", updatedAt).append("subCat", subCat).append("store", store).append("supplier", supplier).append("additionalProperties", additionalProperties).toString();
    }

}
