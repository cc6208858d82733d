/*
 * Binds one catalog product from the back office's JSON: identifiers, names and grouping fields as
 * strings, cost and sell price as doubles, two numeric flags as longs and a visibility boolean.
 * Jackson builds it through the no-argument constructor and the annotated setters and skips
 * unknown keys. On writing, keys come out in the listed order and null strings are dropped. The
 * primitive fields have no null state, so a key missing from the input reads as 0 or false and is
 * always written back.
 */
package net.norvilia.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * A product of the store catalog as the back office sends it, saved to the POS products table.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "id", "ref", "barcode", "productname", "categoryid", "taxid", "display", "subCategory", "subProduct", "sticks", "cost", "pricesell", "isvariable", "isctn", "isvisible" })
@JsonIgnoreProperties(ignoreUnknown = true)
public class Product {

    // Text id stored as sent; nothing here checks that it is present, so a product without an id
    // binds with null.
    @JsonProperty("id")
    private String id;
    @JsonProperty("ref")
    private String ref;
    // Reference and barcode are separate keys, and neither is checked here for format or
    // uniqueness.
    @JsonProperty("barcode")
    private String barcode;
    @JsonProperty("productname")
    private String productname;
    // The category, tax and display values are kept as the strings sent, with no lookup or parsing
    // in this class.
    @JsonProperty("categoryid")
    private String categoryid;
    @JsonProperty("taxid")
    private String taxid;
    @JsonProperty("display")
    private String display;
    @JsonProperty("subCategory")
    private String subCategory;
    @JsonProperty("subProduct")
    private String subProduct;
    @JsonProperty("sticks")
    private String sticks;
    // Both amounts are doubles, so a price such as 0.1 is held as the nearest binary value; sums
    // and equality checks on these fields can show small rounding differences.
    @JsonProperty("cost")
    private double cost;
    @JsonProperty("pricesell")
    private double pricesell;
    // These flags are longs rather than booleans, so whatever number the JSON holds is kept as is;
    // callers compare against the values they expect instead of getting true or false.
    @JsonProperty("isvariable")
    private long isvariable;
    @JsonProperty("isctn")
    private long isctn;
    // Primitive boolean, so a product whose JSON lacks isvisible reads as not visible.
    @JsonProperty("isvisible")
    private boolean isvisible;

    // Jackson needs this no-argument constructor before it can fill the fields through the
    // setters.
    public Product() {
    }

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("ref")
    public String getRef() {
        return ref;
    }

    @JsonProperty("ref")
    public void setRef(String ref) {
        this.ref = ref;
    }

    @JsonProperty("barcode")
    public String getBarcode() {
        return barcode;
    }

    @JsonProperty("barcode")
    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    @JsonProperty("productname")
    public String getProductname() {
        return productname;
    }

    @JsonProperty("productname")
    public void setProductname(String productname) {
        this.productname = productname;
    }

    @JsonProperty("categoryid")
    public String getCategoryid() {
        return categoryid;
    }

    @JsonProperty("categoryid")
    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    @JsonProperty("taxid")
    public String getTaxid() {
        return taxid;
    }

    @JsonProperty("taxid")
    public void setTaxid(String taxid) {
        this.taxid = taxid;
    }

    @JsonProperty("display")
    public String getDisplay() {
        return display;
    }

    @JsonProperty("display")
    public void setDisplay(String display) {
        this.display = display;
    }

    @JsonProperty("subCategory")
    public String getSubCategory() {
        return subCategory;
    }

    @JsonProperty("subCategory")
    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    @JsonProperty("subProduct")
    public String getSubProduct() {
        return subProduct;
    }

    @JsonProperty("subProduct")
    public void setSubProduct(String subProduct) {
        this.subProduct = subProduct;
    }

    @JsonProperty("sticks")
    public String getSticks() {
        return sticks;
    }

    @JsonProperty("sticks")
    public void setSticks(String sticks) {
        this.sticks = sticks;
    }

    @JsonProperty("cost")
    public double getCost() {
        return cost;
    }

    @JsonProperty("cost")
    public void setCost(double cost) {
        this.cost = cost;
    }

    @JsonProperty("pricesell")
    public double getPricesell() {
        return pricesell;
    }

    @JsonProperty("pricesell")
    public void setPricesell(double pricesell) {
        this.pricesell = pricesell;
    }

    @JsonProperty("isvariable")
    public long getIsvariable() {
        return isvariable;
    }

    @JsonProperty("isvariable")
    public void setIsvariable(long isvariable) {
        this.isvariable = isvariable;
    }

    @JsonProperty("isctn")
    public long getIsctn() {
        return isctn;
    }

    @JsonProperty("isctn")
    public void setIsctn(long isctn) {
        this.isctn = isctn;
    }

    // The boolean getter uses a get prefix rather than is; the annotation ties it explicitly to
    // the isvisible key.
    @JsonProperty("isvisible")
    public boolean getIsvisible() {
        return isvisible;
    }

    @JsonProperty("isvisible")
    public void setIsvisible(boolean isvisible) {
        this.isvisible = isvisible;
    }

    @Override
    public String toString() {
        // Every field goes into the text form, so a whole product can be logged on one line.
        return new ToStringBuilder(this).append("id", id).append("ref", ref).append("barcode", barcode).append("productname", productname).append("categoryid", categoryid).append("taxid", taxid).append("display", display).append("subCategory", subCategory).append("subProduct", subProduct).append("sticks", sticks).append("cost", cost).append("pricesell", pricesell).append("isvariable", isvariable).append("isctn", isctn).append("isvisible", isvisible).toString();
    }
}
