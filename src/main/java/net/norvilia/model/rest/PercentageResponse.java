/*
 * Carries one store's settings, plus a set of percentage and margin figures, as a JSON object that
 * Jackson reads and writes. Every known key maps to a private boxed field, so a key missing from
 * the input leaves the field null, and the class-level inclusion rule then drops that key again on
 * output. Keys the class does not declare are collected by the any-setter into a map and written
 * back by the any-getter, so a read-then-write round trip keeps them. Three constructors fill
 * larger and larger leading runs of the fields for code that builds instances directly; Jackson
 * itself uses the no-argument one.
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

/**
 * With NON_NULL, any field that is null at write time is left out of the output entirely, so an
 * unset value and one never sent look the same. The order below fixes the sequence of the declared
 * keys in written JSON, and any-getter entries follow them. A field added without its key here is
 * still written, placed after the listed keys.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
  "storeid",
  "storename",
  "companyid",
  "changelimit",
  "managerid",
  "hoursop",
  "tsgid",
  "ctnperc",
  "pktperc",
  "tobacperc",
  "storeemail",
  "inventory_enabled",
  "accounts_email",
  "denomination_lock",
  "state",
  "is_change",
  "last_online",
  "deploymentid",
  "current_head",
  "cigarperc",
  "bata_cgctn_margin",
  "bata_pkt_margin",
  "bata_tob_margin",
  "bata_cigar_margin",
  "ita_cgctn_margin",
  "ita_pkt_margin",
  "ita_tob_margin",
  "ita_cigar_margin",
  "pml_cgctn_margin",
  "pml_pkt_margin",
  "pml_tob_margin",
  "pml_cigar_margin",
  "rich_cgctn_margin",
  "rich_pkt_margin",
  "rich_tob_margin",
  "rich_cigar_margin"

})
public class PercentageResponse implements Serializable {

  // Each store key is annotated on the field and again on its getter and setter, always with the
  // same name, so Jackson merges all three into one property; keep the three names identical when
  // changing a key. Types are boxed so a missing key yields null rather than 0.
  @JsonProperty("storeid")
  private String storeid;
  @JsonProperty("storename")
  private String storename;
  @JsonProperty("companyid")
  private Integer companyid;
  @JsonProperty("changelimit")
  private Integer changelimit;
  @JsonProperty("managerid")
  private Integer managerid;
  // Double, so both integer and fractional JSON numbers bind here.
  @JsonProperty("hoursop")
  private Double hoursop;
  @JsonProperty("tsgid")
  private Integer tsgid;
  @JsonProperty("ctnperc")
  private Double ctnperc;
  @JsonProperty("pktperc")
  private Double pktperc;
  @JsonProperty("tobacperc")
  private Double tobacperc;
  @JsonProperty("storeemail")
  private String storeemail;
  // Held as Integer rather than Boolean, like denomination_lock and is_change, so these values are
  // read and written as JSON numbers.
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
  // Typed Object, so Jackson binds whatever JSON shape arrives: a String, a number type, a
  // Boolean, a Map for a JSON object or a List for an array, and writes it back in that shape.
  @JsonProperty("last_online")
  private Object lastOnline;
  @JsonProperty("deploymentid")
  private Integer deploymentid;
  // Same untyped binding as lastOnline; callers must check the runtime type before casting.
  @JsonProperty("current_head")
  private Object currentHead;
  // Receives every input key that matches no declared property, filled by the any-setter;
  // JsonIgnore keeps the map from being treated as a regular property, because its entries are
  // written flat by the any-getter instead. It starts empty under every constructor, and HashMap
  // keeps no stable order for these entries.
  @JsonIgnore
  private Map<String, Object> additionalProperties = new HashMap<String, Object>();
  // Fixed so that instances written with Java serialization stay readable after compatible class
  // changes such as added fields, while a changed field type is not compatible. Writing also needs
  // the map values and the two Object fields to hold Serializable values, or it throws
  // NotSerializableException.
  private static final long serialVersionUID = -4487894203875824224L;
  // Declared after the serial version field but listed right after current_head in the property
  // order; the position of a declaration has no effect on JSON order, which comes only from the
  // class annotation.
  @JsonProperty("cigarperc")
  private Double cigarperc;
  // The sixteen margin fields are annotated only here. Their plain getters and setters are joined
  // to them by the matching implied name, so the snake_case key from this annotation still applies
  // when Jackson goes through the accessors. Renaming a field without its accessors would split
  // that link.
  @JsonProperty("bata_cgctn_margin")
  private Double bataCgctnMargin;
  @JsonProperty("bata_pkt_margin")
  private Double bataPktMargin;
  @JsonProperty("bata_tob_margin")
  private Double bataTobMargin;
  @JsonProperty("bata_cigar_margin")
  private Double bataCigarMargin;
  @JsonProperty("ita_cgctn_margin")
  private Double itaCgctnMargin;
  @JsonProperty("ita_pkt_margin")
  private Double itaPktMargin;
  @JsonProperty("ita_tob_margin")
  private Double itaTobMargin;
  @JsonProperty("ita_cigar_margin")
  private Double itaCigarMargin;
  @JsonProperty("pml_cgctn_margin")
  private Double pmlCgctnMargin;
  @JsonProperty("pml_pkt_margin")
  private Double pmlPktMargin;
  @JsonProperty("pml_tob_margin")
  private Double pmlTobMargin;
  @JsonProperty("pml_cigar_margin")
  private Double pmlCigarMargin;
  @JsonProperty("rich_cgctn_margin")
  private Double richCgctnMargin;
  @JsonProperty("rich_pkt_margin")
  private Double richPktMargin;
  @JsonProperty("rich_tob_margin")
  private Double richTobMargin;
  @JsonProperty("rich_cigar_margin")
  private Double richCigarMargin;

  // Margin accessors return and store the boxed value as is; a null read means the key was absent
  // or never set, and unboxing it to double throws NullPointerException.
  public Double getRichCgctnMargin() {
    return richCgctnMargin;
  }

  public void setRichCgctnMargin(Double richCgctnMargin) {
    this.richCgctnMargin = richCgctnMargin;
  }

  public Double getRichPktMargin() {
    return richPktMargin;
  }

  public void setRichPktMargin(Double richPktMargin) {
    this.richPktMargin = richPktMargin;
  }

  public Double getRichTobMargin() {
    return richTobMargin;
  }

  public void setRichTobMargin(Double richTobMargin) {
    this.richTobMargin = richTobMargin;
  }

  public Double getRichCigarMargin() {
    return richCigarMargin;
  }

  public void setRichCigarMargin(Double richCigarMargin) {
    this.richCigarMargin = richCigarMargin;
  }

  public Double getBataCgctnMargin() {
    return bataCgctnMargin;
  }

  public void setBataCgctnMargin(Double bataCgctnMargin) {
    this.bataCgctnMargin = bataCgctnMargin;
  }

  public Double getBataPktMargin() {
    return bataPktMargin;
  }

  public void setBataPktMargin(Double bataPktMargin) {
    this.bataPktMargin = bataPktMargin;
  }

  public Double getBataTobMargin() {
    return bataTobMargin;
  }

  public void setBataTobMargin(Double bataTobMargin) {
    this.bataTobMargin = bataTobMargin;
  }

  public Double getBataCigarMargin() {
    return bataCigarMargin;
  }

  public void setBataCigarMargin(Double bataCigarMargin) {
    this.bataCigarMargin = bataCigarMargin;
  }

  public Double getItaCgctnMargin() {
    return itaCgctnMargin;
  }

  public void setItaCgctnMargin(Double itaCgctnMargin) {
    this.itaCgctnMargin = itaCgctnMargin;
  }

  public Double getItaPktMargin() {
    return itaPktMargin;
  }

  public void setItaPktMargin(Double itaPktMargin) {
    this.itaPktMargin = itaPktMargin;
  }

  public Double getItaTobMargin() {
    return itaTobMargin;
  }

  public void setItaTobMargin(Double itaTobMargin) {
    this.itaTobMargin = itaTobMargin;
  }

  public Double getItaCigarMargin() {
    return itaCigarMargin;
  }

  public void setItaCigarMargin(Double itaCigarMargin) {
    this.itaCigarMargin = itaCigarMargin;
  }

  public Double getPmlCgctnMargin() {
    return pmlCgctnMargin;
  }

  public void setPmlCgctnMargin(Double pmlCgctnMargin) {
    this.pmlCgctnMargin = pmlCgctnMargin;
  }

  public Double getPmlPktMargin() {
    return pmlPktMargin;
  }

  public void setPmlPktMargin(Double pmlPktMargin) {
    this.pmlPktMargin = pmlPktMargin;
  }

  public Double getPmlTobMargin() {
    return pmlTobMargin;
  }

  public void setPmlTobMargin(Double pmlTobMargin) {
    this.pmlTobMargin = pmlTobMargin;
  }

  public Double getPmlCigarMargin() {
    return pmlCigarMargin;
  }

  public void setPmlCigarMargin(Double pmlCigarMargin) {
    this.pmlCigarMargin = pmlCigarMargin;
  }

  // Jackson needs this constructor because none of the others carries a creator annotation: it
  // creates the object here, then fills it through setters or fields. Every field starts null
  // except the additional-properties map.
  public PercentageResponse() {
  }

  // Sets all 36 declared fields in the same order as the JSON property list. Many adjacent
  // parameters are Double, so the compiler cannot catch two swapped arguments; check positions
  // when editing a call.
  public PercentageResponse(String storeid, String storename, Integer companyid, Integer changelimit, Integer managerid, Double hoursop, Integer tsgid, Double ctnperc, Double pktperc, Double tobacperc, String storeemail, Integer inventoryEnabled, String accountsEmail, Integer denominationLock, String state, Integer isChange, Object lastOnline, Integer deploymentid, Object currentHead, Double cigarperc, Double bataCgctnMargin, Double bataPktMargin, Double bataTobMargin, Double bataCigarMargin, Double itaCgctnMargin, Double itaPktMargin, Double itaTobMargin, Double itaCigarMargin, Double pmlCgctnMargin, Double pmlPktMargin, Double pmlTobMargin, Double pmlCigarMargin, Double richCgctnMargin, Double richPktMargin, Double richTobMargin, Double richCigarMargin) {
    super();
    this.storeid = storeid;
    this.storename = storename;
    this.companyid = companyid;
    this.changelimit = changelimit;
    this.managerid = managerid;
    this.hoursop = hoursop;
    this.tsgid = tsgid;
    this.ctnperc = ctnperc;
    this.pktperc = pktperc;
    this.tobacperc = tobacperc;
    this.storeemail = storeemail;
    this.inventoryEnabled = inventoryEnabled;
    this.accountsEmail = accountsEmail;
    this.denominationLock = denominationLock;
    this.state = state;
    this.isChange = isChange;
    this.lastOnline = lastOnline;
    this.deploymentid = deploymentid;
    this.currentHead = currentHead;
    this.cigarperc = cigarperc;
    this.bataCgctnMargin = bataCgctnMargin;
    this.bataPktMargin = bataPktMargin;
    this.bataTobMargin = bataTobMargin;
    this.bataCigarMargin = bataCigarMargin;
    this.itaCgctnMargin = itaCgctnMargin;
    this.itaPktMargin = itaPktMargin;
    this.itaTobMargin = itaTobMargin;
    this.itaCigarMargin = itaCigarMargin;
    this.pmlCgctnMargin = pmlCgctnMargin;
    this.pmlPktMargin = pmlPktMargin;
    this.pmlTobMargin = pmlTobMargin;
    this.pmlCigarMargin = pmlCigarMargin;
    this.richCgctnMargin = richCgctnMargin;
    this.richPktMargin = richPktMargin;
    this.richTobMargin = richTobMargin;
    this.richCigarMargin = richCigarMargin;
  }

  // Sets only the 19 store fields up to currentHead; cigarperc and all sixteen margins stay null
  // and, under NON_NULL, are omitted when written.
  public PercentageResponse(String storeid, String storename, Integer companyid, Integer changelimit, Integer managerid, Double hoursop, Integer tsgid, Double ctnperc, Double pktperc, Double tobacperc, String storeemail, Integer inventoryEnabled, String accountsEmail, Integer denominationLock, String state, Integer isChange, Object lastOnline, Integer deploymentid, Object currentHead) {
    super();
    this.storeid = storeid;
    this.storename = storename;
    this.companyid = companyid;
    this.changelimit = changelimit;
    this.managerid = managerid;
    this.hoursop = hoursop;
    this.tsgid = tsgid;
    this.ctnperc = ctnperc;
    this.pktperc = pktperc;
    this.tobacperc = tobacperc;
    this.storeemail = storeemail;
    this.inventoryEnabled = inventoryEnabled;
    this.accountsEmail = accountsEmail;
    this.denominationLock = denominationLock;
    this.state = state;
    this.isChange = isChange;
    this.lastOnline = lastOnline;
    this.deploymentid = deploymentid;
    this.currentHead = currentHead;
  }

  // Same as the 19-argument form plus cigarperc; the sixteen margins stay null and are left out of
  // the output.
  public PercentageResponse(String storeid, String storename, Integer companyid, Integer changelimit, Integer managerid, Double hoursop, Integer tsgid, Double ctnperc, Double pktperc, Double tobacperc, String storeemail, Integer inventoryEnabled, String accountsEmail, Integer denominationLock, String state, Integer isChange, Object lastOnline, Integer deploymentid, Object currentHead, Double cigarperc) {
    super();
    this.storeid = storeid;
    this.storename = storename;
    this.companyid = companyid;
    this.changelimit = changelimit;
    this.managerid = managerid;
    this.hoursop = hoursop;
    this.tsgid = tsgid;
    this.ctnperc = ctnperc;
    this.pktperc = pktperc;
    this.tobacperc = tobacperc;
    this.storeemail = storeemail;
    this.inventoryEnabled = inventoryEnabled;
    this.accountsEmail = accountsEmail;
    this.denominationLock = denominationLock;
    this.state = state;
    this.isChange = isChange;
    this.lastOnline = lastOnline;
    this.deploymentid = deploymentid;
    this.currentHead = currentHead;
    this.cigarperc = cigarperc;
  }

  // Repeats the field's key, so Jackson treats field, getter and setter as one property named
  // storeid.
  @JsonProperty("storeid")
  public String getStoreid() {
    return storeid;
  }

  @JsonProperty("storeid")
  public void setStoreid(String storeid) {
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
  public Double getHoursop() {
    return hoursop;
  }

  @JsonProperty("hoursop")
  public void setHoursop(Double hoursop) {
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
  public Double getCtnperc() {
    return ctnperc;
  }

  @JsonProperty("ctnperc")
  public void setCtnperc(Double ctnperc) {
    this.ctnperc = ctnperc;
  }

  // These accessors sit between ctnperc and pktperc in the source, but output order still follows
  // the class annotation, where cigarperc comes after current_head.
  @JsonProperty("cigarperc")
  public Double getCigarperc() {
    return cigarperc;
  }

  @JsonProperty("cigarperc")
  public void setCigarperc(Double cigarperc) {
    this.cigarperc = cigarperc;
  }

  @JsonProperty("pktperc")
  public Double getPktperc() {
    return pktperc;
  }

  @JsonProperty("pktperc")
  public void setPktperc(Double pktperc) {
    this.pktperc = pktperc;
  }

  @JsonProperty("tobacperc")
  public Double getTobacperc() {
    return tobacperc;
  }

  @JsonProperty("tobacperc")
  public void setTobacperc(Double tobacperc) {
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

  // Returns the raw bound value; it can be any of the runtime types listed at the field, or null.
  @JsonProperty("last_online")
  public Object getLastOnline() {
    return lastOnline;
  }

  @JsonProperty("last_online")
  public void setLastOnline(Object lastOnline) {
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
  public Object getCurrentHead() {
    return currentHead;
  }

  @JsonProperty("current_head")
  public void setCurrentHead(Object currentHead) {
    this.currentHead = currentHead;
  }

  // Returns the live map, not a copy, so changes the caller makes show up in later output. Each
  // entry is written as a top-level key after the declared ones.
  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  // Called by Jackson once for each input key that matches no declared property, so such keys are
  // kept instead of failing the read. A key repeated in the input keeps only its last value
  // because put overwrites. Example: {"storeid":"7","extra":1} sets storeid and leaves the map as
  // {extra=1}.
  @JsonAnySetter
  public void setAdditionalProperty(String name, Object value) {
    this.additionalProperties.put(name, value);
  }

  @Override
  public String toString() {
    // Builds the text by plain concatenation, so nulls print as null and the map appears through
    // its own toString between currentHead and cigarperc. The class does not override equals or
    // hashCode, so two instances holding equal values are still unequal.
    return "PercentageResponse{" +
      "storeid=" + storeid +
      ", storename=" + storename +
      ", companyid=" + companyid +
      ", changelimit=" + changelimit +
      ", managerid=" + managerid +
      ", hoursop=" + hoursop +
      ", tsgid=" + tsgid +
      ", ctnperc=" + ctnperc +
      ", pktperc=" + pktperc +
      ", tobacperc=" + tobacperc +
      ", storeemail=" + storeemail +
      ", inventoryEnabled=" + inventoryEnabled +
      ", accountsEmail=" + accountsEmail +
      ", denominationLock=" + denominationLock +
      ", state=" + state +
      ", isChange=" + isChange +
      ", lastOnline=" + lastOnline +
      ", deploymentid=" + deploymentid +
      ", currentHead=" + currentHead +
      ", additionalProperties=" + additionalProperties +
      ", cigarperc=" + cigarperc +
      ", bataCgctnMargin=" + bataCgctnMargin +
      ", bataPktMargin=" + bataPktMargin +
      ", bataTobMargin=" + bataTobMargin +
      ", bataCigarMargin=" + bataCigarMargin +
      ", itaCgctnMargin=" + itaCgctnMargin +
      ", itaPktMargin=" + itaPktMargin +
      ", itaTobMargin=" + itaTobMargin +
      ", itaCigarMargin=" + itaCigarMargin +
      ", pmlCgctnMargin=" + pmlCgctnMargin +
      ", pmlPktMargin=" + pmlPktMargin +
      ", pmlTobMargin=" + pmlTobMargin +
      ", pmlCigarMargin=" + pmlCigarMargin +
      ", richCgctnMargin=" + richCgctnMargin +
      ", richPktMargin=" + richPktMargin +
      ", richTobMargin=" + richTobMargin +
      ", richCigarMargin=" + richCigarMargin +
      '}';
  }
}
