/*
 * Holds one product record as a Jackson-bound JSON object. Each declared field is tied to a fixed
 * JSON key, and output keys follow the order the class annotation lists. Keys with no matching
 * field are caught by the any-setter into a side map and written back out by the any-getter, so
 * unknown data survives a read-then-write round trip. Equality, hashing and the text form all
 * cover the same thirteen fields plus that side map.
 */
package net.norvilia.model.rest.masterstore;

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
 * Null fields are left out of serialized output, so a product built with the no-args constructor
 * writes only the keys that were set, plus any extra properties; the property order fixes the key
 * sequence on output.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"productId", "barcode", "productName", "sticks", "subcat",
        "supplierId", "parentId", "categoryId", "salePrice", "cost", "taxId",
        "subProductQty", "isInventory"})
public class Product implements Serializable {

    @JsonProperty("productId")
    private String productId;

    @JsonProperty("barcode")
    private String barcode;
    @JsonProperty("productName")
    private String productName;
    @JsonProperty("sticks")
    private Integer sticks;
    @JsonProperty("subcat")
    private String subcat;
    // The Java field is subplierId, but here and on its accessors it is bound to the JSON key
    // supplierId, so JSON producers and consumers must use supplierId.
    @JsonProperty("supplierId")
    private String subplierId;
    @JsonProperty("parentId")
    private String parentId;
    @JsonProperty("categoryId")
    private String categoryId;
    // Bound to the JSON key salePrice while the field and accessors use sellPrice; renaming the
    // annotation changes the wire format even if the Java name stays.
    @JsonProperty("salePrice")
    private Double sellPrice;
    @JsonProperty("cost")
    private Double cost;
    @JsonProperty("taxId")
    private String taxId;
    // Kept as text rather than a number, so any numeric use needs the caller to parse it.
    @JsonProperty("subProductQty")
    private String subProductQty;
    // A boxed Integer, so an absent key stays null rather than 0, and NON_NULL then leaves it out
    // of output.
    @JsonProperty("isInventory")
    private Integer isInventory;
    // Collects every JSON key not bound above. It is ignored as a property so the map is not
    // written under its own name; its entries are flattened into the object by the any-getter
    // instead.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    // Pinned so the Java serialization stream identifier does not shift when the class is
    // recompiled.
    private final static long serialVersionUID = -4630765724453049347L;

    /**
     * No args constructor for use in serialization
     *
     */
    public Product() {

    }

    // Sets every bound field; additionalProperties starts empty and can only be filled afterwards
    // through setAdditionalProperty.
    public Product(String productId, String barcode, String productName, Integer sticks, String subcat, String subplierId, String parentId, String categoryId, Double sellPrice, Double cost, String taxId, String subProductQty, Integer isInventory) {
        this.productId = productId;
        this.barcode = barcode;
        this.productName = productName;
        this.sticks = sticks;
        this.subcat = subcat;
        this.subplierId = subplierId;
        this.parentId = parentId;
        this.categoryId = categoryId;
        this.sellPrice = sellPrice;
        this.cost = cost;
        this.taxId = taxId;
        this.subProductQty = subProductQty;
        this.isInventory = isInventory;
    }

    @JsonProperty("productId")
    public String getProductId() {
        return productId;
    }

    @JsonProperty("productId")
    public void setProductId(String productId) {
        this.productId = productId;
    }

    @JsonProperty("barcode")
    public String getBarcode() {
        return barcode;
    }

    @JsonProperty("barcode")
    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    @JsonProperty("productName")
    public String getProductName() {
        return productName;
    }

    @JsonProperty("productName")
    public void setProductName(String productName) {
        this.productName = productName;
    }

    @JsonProperty("sticks")
    public Integer getSticks() {
        return sticks;
    }

    @JsonProperty("sticks")
    public void setSticks(Integer sticks) {
        this.sticks = sticks;
    }

    @JsonProperty("subcat")
    public String getSubcat() {
        return subcat;
    }

    @JsonProperty("subcat")
    public void setSubcat(String subcat) {
        this.subcat = subcat;
    }

    @JsonProperty("supplierId")
    public String getSubplierId() {
        return subplierId;
    }

    @JsonProperty("supplierId")
    public void setSubplierId(String subplierId) {
        this.subplierId = subplierId;
    }

    @JsonProperty("parentId")
    public String getParentId() {
        return parentId;
    }

    @JsonProperty("parentId")
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @JsonProperty("categoryId")
    public String getCategoryId() {
        return categoryId;
    }

    @JsonProperty("categoryId")
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @JsonProperty("salePrice")
    public Double getSellPrice() {
        return sellPrice;
    }

    @JsonProperty("salePrice")
    public void setSellPrice(Double sellPrice) {
        this.sellPrice = sellPrice;
    }

    @JsonProperty("cost")
    public Double getCost() {
        return cost;
    }

    @JsonProperty("cost")
    public void setCost(Double cost) {
        this.cost = cost;
    }

    @JsonProperty("taxId")
    public String getTaxId() {
        return taxId;
    }

    @JsonProperty("taxId")
    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }

    @JsonProperty("subProductQty")
    public String getSubProductQty() {
        return subProductQty;
    }

    @JsonProperty("subProductQty")
    public void setSubProductQty(String subProductQty) {
        this.subProductQty = subProductQty;
    }

    @JsonProperty("isInventory")
    public Integer getIsInventory() {
        return isInventory;
    }

    @JsonProperty("isInventory")
    public void setIsInventory(Integer isInventory) {
        this.isInventory = isInventory;
    }

    // Returns the live map, not a copy, so entries a caller adds or removes change what is
    // serialized and what equals and hashCode see.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Called by Jackson once per unknown key; a repeated key overwrites the earlier value because
    // it goes through HashMap.put.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public String toString() {
        // Labels use the JSON key names supplierId and salePrice rather than the field names, so
        // log output matches the wire format.
        return new ToStringBuilder(this).append("productId", productId).append("barcode", barcode).append("productName", productName).append("sticks", sticks).append("subcat", subcat).append("supplierId", subplierId).append("parentId", parentId).append("categoryId", categoryId).append("salePrice", sellPrice).append("cost", cost).append("taxId", taxId).append("subProductQty", subProductQty).append("isInventory", isInventory).append("additionalProperties", additionalProperties).toString();
    }

    @Override
    public int hashCode() {
        // Hashes the same fourteen values that equals compares, which keeps hash codes of equal
        // products equal; a value added to one method must be added to the other.
        return new HashCodeBuilder().append(sellPrice).append(subcat).append(categoryId).append(parentId).append(barcode).append(cost).append(productId).append(taxId).append(subplierId).append(additionalProperties).append(isInventory).append(sticks).append(subProductQty).append(productName).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Also rejects null, since instanceof is false for null.
        if ((other instanceof Product) == false) {
            return false;
        }
        Product rhs = ((Product) other);
        // EqualsBuilder compares each pair with equals after a null check, so a null field matches
        // only another null, and the Double fields follow Double.equals: two NaN prices are equal
        // while 0.0 and -0.0 are not.
        return new EqualsBuilder().append(sellPrice, rhs.sellPrice).append(subcat, rhs.subcat).append(categoryId, rhs.categoryId).append(parentId, rhs.parentId).append(barcode, rhs.barcode).append(cost, rhs.cost).append(productId, rhs.productId).append(taxId, rhs.taxId).append(subplierId, rhs.subplierId).append(additionalProperties, rhs.additionalProperties).append(isInventory, rhs.isInventory).append(sticks, rhs.sticks).append(subProductQty, rhs.subProductQty).append(productName, rhs.productName).isEquals();
    }

}
