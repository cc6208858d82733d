package net.norvilia.model.rest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.time.LocalDate;

/**
 * Jackson-serialized close-cash summary for one store. Most numeric fields are primitives, so they
 * always hold a value, 0 by default, and are written even when never set. Only customerCount,
 * storeid and date can be null and so be dropped by NON_NULL. For a new instance with nothing set,
 * the output holds amount, wsamount, osamount, ssamount, eftposAmount, registerOpens and voids,
 * all zero, and nothing else.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"amount",
        "customerCount",
        "storeid",
        "date",
        "wsamount",
        "osamount",
        "ssamount",
        "eftposAmount", "registerOpens", "voids"})
public class CloseCash {
    // The fields are package-private, so code in the same package can set them directly without
    // going through the setters.
    @JsonProperty("amount")
    double amount;
    @JsonProperty("customerCount")
    Long customerCount;
    @JsonProperty("storeid")
    String storeid;
    // Stored as a LocalDate but serialized only as the string that getDate produces.
    @JsonProperty("date")
    LocalDate date;
    @JsonProperty("wsamount")
    double wsamount;
    @JsonProperty("osamount")
    double osamount;
    @JsonProperty("ssamount")
    double ssamount;
    @JsonProperty("eftposAmount")
    double eftposAmount;

    @JsonProperty("voids")
    long voids;
    // The Java name tillOpened differs from its JSON key registerOpens. The field, getter and
    // setter all carry that same key, so renaming the Java members does not change the wire
    // format.
    @JsonProperty("registerOpens")
    long tillOpened;

    @JsonProperty("voids")
    public long getVoids() {
        return voids;
    }

    @JsonProperty("voids")
    public void setVoids(long voids) {
        this.voids = voids;
    }

    @JsonProperty("registerOpens")
    public long getTillOpened() {
        return tillOpened;
    }

    @JsonProperty("registerOpens")
    public void setTillOpened(long tillOpened) {
        this.tillOpened = tillOpened;
    }


    // Hand-written, and lists the count under its Java name tillOpened rather than registerOpens,
    // so log output and JSON name it differently.
    @Override
    public String toString() {
        return "CloseCash{" +
                "amount=" + amount +
                ", customerCount=" + customerCount +
                ", storeid=" + storeid +
                ", date=" + date +
                ", wsamount=" + wsamount +
                ", osamount=" + osamount +
                ", ssamount=" + ssamount +
                ", eftposAmount=" + eftposAmount +
                ", voids=" + voids +
                ", tillOpened=" + tillOpened +
                '}';
    }

    @JsonProperty("amount")
    public double getAmount() {
        return amount;
    }

    @JsonProperty("amount")
    public void setAmount(double amount) {
        this.amount = amount;
    }

    @JsonProperty("customerCount")
    public Long getCustomerCount() {
        return customerCount;
    }

    @JsonProperty("customerCount")
    public void setCustomerCount(Long customerCount) {
        this.customerCount = customerCount;
    }

    @JsonProperty("storeid")
    public String getStoreid() {
        return storeid;
    }

    @JsonProperty("storeid")
    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    // Serialized as the ISO string that LocalDate.toString produces, such as 2020-01-31, or null
    // when no date is set.
    @JsonProperty("date")
    public String getDate() {
        return date == null ? null : date.toString();
    }

    // Takes a LocalDate while getDate returns a String, so the value read back is the string form
    // of what was set. Null stays null.
    public void setDate(LocalDate date) {
        this.date = date;
    }

    @JsonProperty("wsamount")
    public double getWsamount() {
        return wsamount;
    }

    @JsonProperty("wsamount")
    public void setWsamount(double wsamount) {
        this.wsamount = wsamount;
    }

    @JsonProperty("osamount")
    public double getOsamount() {
        return osamount;
    }

    @JsonProperty("osamount")
    public void setOsamount(double osamount) {
        this.osamount = osamount;
    }

    @JsonProperty("ssamount")
    public double getSsamount() {
        return ssamount;
    }

    @JsonProperty("ssamount")
    public void setSsamount(double ssamount) {
        this.ssamount = ssamount;
    }

    @JsonProperty("eftposAmount")
    public double getEftposAmount() {
        return eftposAmount;
    }

    @JsonProperty("eftposAmount")
    public void setEftposAmount(double eftposAmount) {
        this.eftposAmount = eftposAmount;
    }
}
