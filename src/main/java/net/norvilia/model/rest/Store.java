/*
 * Maps a store record to and from JSON with Jackson: twenty named properties, several with
 * snake_case keys bound to camelCase fields, plus a map that catches keys the class does not name.
 * Reading goes through the annotated setters, and writing goes through the getters in the listed
 * order with null properties left out and extra-map entries after the named ones. No equals or
 * hashCode is defined, so two Store objects are equal only when they are the same instance, unlike
 * Promotion, which compares by content. The implicit no-argument constructor is the only way to
 * build one, so every field starts null.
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
 * The order list fixes output key order independent of field order; a property missing from the
 * list would be written after the listed ones.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "storeid", "storename", "companyid", "changelimit", "managerid", "hoursop", "tsgid", "ctnperc",
		"pktperc", "tobacperc", "storeemail", "inventory_enabled", "accounts_email", "denomination_lock", "state",
		"is_change", "last_online", "deploymentid", "current_head", "is_stockscan" })
public class Store implements Serializable {

	// Held as an Integer under the lowercase key "storeid", whereas the request and register
	// classes in this package carry a String under "storeId", so values passed between them need
	// conversion.
	@JsonProperty("storeid")
	private Integer storeid;
	@JsonProperty("storename")
	private String storename;
	@JsonProperty("companyid")
	private Integer companyid;
	// changelimit, managerid, hoursop and tsgid are boxed, so absence in the input is kept as null
	// and the key is then left out on output rather than written as 0.
	@JsonProperty("changelimit")
	private Integer changelimit;
	@JsonProperty("managerid")
	private Integer managerid;
	@JsonProperty("hoursop")
	private Integer hoursop;
	@JsonProperty("tsgid")
	private Integer tsgid;
	// The three percentage-named fields are whole Integers, so this class holds no fractional part
	// for them.
	@JsonProperty("ctnperc")
	private Integer ctnperc;
	@JsonProperty("pktperc")
	private Integer pktperc;
	@JsonProperty("tobacperc")
	private Integer tobacperc;
	@JsonProperty("storeemail")
	private String storeemail;
	// The flag-like keys inventory_enabled, denomination_lock, is_change and is_stockscan are
	// Integers, not booleans, so null is a third state besides any number.
	@JsonProperty("inventory_enabled")
	private Integer inventoryEnabled;
	@JsonProperty("accounts_email")
	private String accountsEmail;
	@JsonProperty("denomination_lock")
	private Integer denominationLock;
	@JsonProperty("state")
	private String state;
	@JsonProperty("is_change")
	private Integer isChange;
	// Kept as plain text, with no date parsing or format check, unlike the timestamp class that
	// binds a pattern.
	@JsonProperty("last_online")
	private String lastOnline;
	@JsonProperty("deploymentid")
	private Integer deploymentid;
	// Bound to the key "current_head", while the head request class in this package uses
	// "currentHead", so one's JSON cannot be read into the other without renaming the key.
	@JsonProperty("current_head")
	private String currentHead;
	@JsonProperty("is_stockscan")
	private Integer isStockscan;
	// Catches keys matching no named property; Jackson routes a recognised key to its setter,
	// never into this map.
	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();
	private final static long serialVersionUID = 4468448630094298952L;

	@JsonProperty("storeid")
	public Integer getStoreid() {
		return storeid;
	}

	@JsonProperty("storeid")
	public void setStoreid(Integer storeid) {
		this.storeid = storeid;
	}

	@JsonProperty("storename")
	public String getStorename() {
		return storename;
	}

	@JsonProperty("storename")
	public void setStorename(String storename) {
		this.storename = storename;
	}

	@JsonProperty("companyid")
	public Integer getCompanyid() {
		return companyid;
	}

	@JsonProperty("companyid")
	public void setCompanyid(Integer companyid) {
		this.companyid = companyid;
	}

	@JsonProperty("changelimit")
	public Integer getChangelimit() {
		return changelimit;
	}

	@JsonProperty("changelimit")
	public void setChangelimit(Integer changelimit) {
		this.changelimit = changelimit;
	}

	@JsonProperty("managerid")
	public Integer getManagerid() {
		return managerid;
	}

	@JsonProperty("managerid")
	public void setManagerid(Integer managerid) {
		this.managerid = managerid;
	}

	@JsonProperty("hoursop")
	public Integer getHoursop() {
		return hoursop;
	}

	@JsonProperty("hoursop")
	public void setHoursop(Integer hoursop) {
		this.hoursop = hoursop;
	}

	@JsonProperty("tsgid")
	public Integer getTsgid() {
		return tsgid;
	}

	@JsonProperty("tsgid")
	public void setTsgid(Integer tsgid) {
		this.tsgid = tsgid;
	}

	@JsonProperty("ctnperc")
	public Integer getCtnperc() {
		return ctnperc;
	}

	@JsonProperty("ctnperc")
	public void setCtnperc(Integer ctnperc) {
		this.ctnperc = ctnperc;
	}

	@JsonProperty("pktperc")
	public Integer getPktperc() {
		return pktperc;
	}

	@JsonProperty("pktperc")
	public void setPktperc(Integer pktperc) {
		this.pktperc = pktperc;
	}

	@JsonProperty("tobacperc")
	public Integer getTobacperc() {
		return tobacperc;
	}

	@JsonProperty("tobacperc")
	public void setTobacperc(Integer tobacperc) {
		this.tobacperc = tobacperc;
	}

	@JsonProperty("storeemail")
	public String getStoreemail() {
		return storeemail;
	}

	@JsonProperty("storeemail")
	public void setStoreemail(String storeemail) {
		this.storeemail = storeemail;
	}

	@JsonProperty("inventory_enabled")
	public Integer getInventoryEnabled() {
		return inventoryEnabled;
	}

	@JsonProperty("inventory_enabled")
	public void setInventoryEnabled(Integer inventoryEnabled) {
		this.inventoryEnabled = inventoryEnabled;
	}

	@JsonProperty("accounts_email")
	public String getAccountsEmail() {
		return accountsEmail;
	}

	@JsonProperty("accounts_email")
	public void setAccountsEmail(String accountsEmail) {
		this.accountsEmail = accountsEmail;
	}

	@JsonProperty("denomination_lock")
	public Integer getDenominationLock() {
		return denominationLock;
	}

	@JsonProperty("denomination_lock")
	public void setDenominationLock(Integer denominationLock) {
		this.denominationLock = denominationLock;
	}

	@JsonProperty("state")
	public String getState() {
		return state;
	}

	@JsonProperty("state")
	public void setState(String state) {
		this.state = state;
	}

	@JsonProperty("is_change")
	public Integer getIsChange() {
		return isChange;
	}

	@JsonProperty("is_change")
	public void setIsChange(Integer isChange) {
		this.isChange = isChange;
	}

	@JsonProperty("last_online")
	public String getLastOnline() {
		return lastOnline;
	}

	@JsonProperty("last_online")
	public void setLastOnline(String lastOnline) {
		this.lastOnline = lastOnline;
	}

	@JsonProperty("deploymentid")
	public Integer getDeploymentid() {
		return deploymentid;
	}

	@JsonProperty("deploymentid")
	public void setDeploymentid(Integer deploymentid) {
		this.deploymentid = deploymentid;
	}

	@JsonProperty("current_head")
	public String getCurrentHead() {
		return currentHead;
	}

	@JsonProperty("current_head")
	public void setCurrentHead(String currentHead) {
		this.currentHead = currentHead;
	}

	@JsonProperty("is_stockscan")
	public Integer getIsStockscan() {
		return isStockscan;
	}

	@JsonProperty("is_stockscan")
	public void setIsStockscan(Integer isStockscan) {
		this.isStockscan = isStockscan;
	}

	// Hands out the live map, not a copy, so a caller's additions are written out as extra
	// top-level keys.
	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		// A later value for the same unknown key replaces the earlier one.
		this.additionalProperties.put(name, value);
	}

	@Override
	public String toString() {
		// Labels values with the Java field names, such as inventoryEnabled, rather than the JSON
		// keys, such as inventory_enabled, and appends the extra-key map last.
		return new ToStringBuilder(this).append("storeid", storeid).append("storename", storename)
				.append("companyid", companyid).append("changelimit", changelimit).append("managerid", managerid)
				.append("hoursop", hoursop).append("tsgid", tsgid).append("ctnperc", ctnperc).append("pktperc", pktperc)
				.append("tobacperc", tobacperc).append("storeemail", storeemail)
				.append("inventoryEnabled", inventoryEnabled).append("accountsEmail", accountsEmail)
				.append("denominationLock", denominationLock).append("state", state).append("isChange", isChange)
				.append("lastOnline", lastOnline).append("deploymentid", deploymentid)
				.append("currentHead", currentHead).append("isStockscan", isStockscan)
				.append("additionalProperties", additionalProperties).toString();
	}

}
