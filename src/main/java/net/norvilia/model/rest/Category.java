package net.norvilia.model.rest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Jackson-mapped category record with seven declared keys. It has no catch-all map and no
 * ignore-unknown setting, so how an undeclared JSON key is treated depends on the ObjectMapper
 * configuration in use. Null fields are omitted on output, and unlike the capping beans this class
 * is not Serializable.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
"categoryid",
"categoryname",
"companyid",
"estprofit",
"isvisible",
"created_at",
"isactive"
})
public class Category {

@JsonProperty("categoryid")
private String categoryid;
@JsonProperty("categoryname")
private String categoryname;
// companyid, estprofit, isvisible and isactive are boxed Long values, so an absent key reads as
// null, not 0, and null values are dropped from output.
@JsonProperty("companyid")
private Long companyid;
@JsonProperty("estprofit")
private Long estprofit;
@JsonProperty("isvisible")
private Long isvisible;
// Mapped from the snake_case key created_at and kept as an unparsed string.
@JsonProperty("created_at")
private String createdAt;
@JsonProperty("isactive")
private Long isactive;

@JsonProperty("categoryid")
public String getCategoryid() {
return categoryid;
}

@JsonProperty("categoryid")
public void setCategoryid(String categoryid) {
this.categoryid = categoryid;
}

@JsonProperty("categoryname")
public String getCategoryname() {
return categoryname;
}

@JsonProperty("categoryname")
public void setCategoryname(String categoryname) {
this.categoryname = categoryname;
}

@JsonProperty("companyid")
public Long getCompanyid() {
return companyid;
}

@JsonProperty("companyid")
public void setCompanyid(Long companyid) {
this.companyid = companyid;
}

@JsonProperty("estprofit")
public Long getEstprofit() {
return estprofit;
}

@JsonProperty("estprofit")
public void setEstprofit(Long estprofit) {
this.estprofit = estprofit;
}

@JsonProperty("isvisible")
public Long getIsvisible() {
return isvisible;
}

@JsonProperty("isvisible")
public void setIsvisible(Long isvisible) {
this.isvisible = isvisible;
}

@JsonProperty("created_at")
public String getCreatedAt() {
return createdAt;
}

@JsonProperty("created_at")
public void setCreatedAt(String createdAt) {
this.createdAt = createdAt;
}

@JsonProperty("isactive")
public Long getIsactive() {
return isactive;
}

@JsonProperty("isactive")
public void setIsactive(Long isactive) {
this.isactive = isactive;
}

// Lists every declared field, nulls included, using ToStringBuilder's default style.
@Override
public String toString() {
return new ToStringBuilder(this)
.append("categoryid", categoryid)
.append("categoryname", categoryname)
.append("companyid", companyid)
.append("estprofit", estprofit)
.append("isvisible", isvisible)
.append("createdAt", createdAt)
.append("isactive", isactive)
.toString();
}

}
