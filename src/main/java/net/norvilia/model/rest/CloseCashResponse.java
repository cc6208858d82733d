/*
 * Jackson-mapped close-cash record that holds the amounts and customer count as strings, plus two
 * numeric fields, isProcessedByPortal and tempid. Its keys differ from CloseCash, which writes
 * customerCount and eftposAmount where this class expects customercount and eftpos_amount, so one
 * class cannot stand in for the other in JSON. Null fields are omitted on output, and there is no
 * catch-all map or ignore-unknown rule.
 */
package net.norvilia.model.rest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import org.apache.commons.lang.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "amount",
        "customercount",
        "storeid",
        "date",
        "isProcessedByPortal",
        "wsamount",
        "osamount",
        "ssamount",
        "eftpos_amount",
        "tempid"
})
public class CloseCashResponse {

    // Amounts are Strings, so no rounding or numeric parsing happens here. A caller that sums them
    // must parse each one and handle null or non-numeric text.
    @JsonProperty("amount")
    private String amount;
    @JsonProperty("customercount")
    private String customercount;
    @JsonProperty("storeid")
    private String storeid;
    // Kept as the raw date string with no parsing, so comparing it with a LocalDate needs an
    // explicit conversion.
    @JsonProperty("date")
    private String date;
    // This is a boxed Long, so it is null when the key is absent, which is distinct from any
    // number sent.
    @JsonProperty("isProcessedByPortal")
    private Long isProcessedByPortal;
    @JsonProperty("wsamount")
    private String wsamount;
    @JsonProperty("osamount")
    private String osamount;
    @JsonProperty("ssamount")
    private String ssamount;
    // The JSON key eftpos_amount maps to the camelCase Java name eftposAmount.
    @JsonProperty("eftpos_amount")
    private String eftposAmount;
    // Like isProcessedByPortal, this is a boxed Long: an absent key gives null, and null is left
    // out when written back.
    @JsonProperty("tempid")
    private Long tempid;

    @JsonProperty("amount")
    public String getAmount() {
        return amount;
    }

    @JsonProperty("amount")
    public void setAmount(String amount) {
        this.amount = amount;
    }

    @JsonProperty("customercount")
    public String getCustomercount() {
        return customercount;
    }

    @JsonProperty("customercount")
    public void setCustomercount(String customercount) {
        this.customercount = customercount;
    }

    @JsonProperty("storeid")
    public String getStoreid() {
        return storeid;
    }

    @JsonProperty("storeid")
    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    @JsonProperty("date")
    public String getDate() {
        return date;
    }

    @JsonProperty("date")
    public void setDate(String date) {
        this.date = date;
    }

    @JsonProperty("isProcessedByPortal")
    public Long getIsProcessedByPortal() {
        return isProcessedByPortal;
    }

    @JsonProperty("isProcessedByPortal")
    public void setIsProcessedByPortal(Long isProcessedByPortal) {
        this.isProcessedByPortal = isProcessedByPortal;
    }

    @JsonProperty("wsamount")
    public String getWsamount() {
        return wsamount;
    }

    @JsonProperty("wsamount")
    public void setWsamount(String wsamount) {
        this.wsamount = wsamount;
    }

    @JsonProperty("osamount")
    public String getOsamount() {
        return osamount;
    }

    @JsonProperty("osamount")
    public void setOsamount(String osamount) {
        this.osamount = osamount;
    }

    @JsonProperty("ssamount")
    public String getSsamount() {
        return ssamount;
    }

    @JsonProperty("ssamount")
    public void setSsamount(String ssamount) {
        this.ssamount = ssamount;
    }

    @JsonProperty("eftpos_amount")
    public String getEftposAmount() {
        return eftposAmount;
    }

    @JsonProperty("eftpos_amount")
    public void setEftposAmount(String eftposAmount) {
        this.eftposAmount = eftposAmount;
    }

    @JsonProperty("tempid")
    public Long getTempid() {
        return tempid;
    }

    @JsonProperty("tempid")
    public void setTempid(Long tempid) {
        this.tempid = tempid;
    }

    // Uses ToStringBuilder's default style and prints every field, nulls included, under its Java
    // name, so eftposAmount appears rather than eftpos_amount.
    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("amount", amount)
                .append("customercount", customercount)
                .append("storeid", storeid)
                .append("date", date)
                .append("isProcessedByPortal", isProcessedByPortal)
                .append("wsamount", wsamount)
                .append("osamount", osamount)
                .append("ssamount", ssamount)
                .append("eftposAmount", eftposAmount)
                .append("tempid", tempid)
                .toString();
    }

}
