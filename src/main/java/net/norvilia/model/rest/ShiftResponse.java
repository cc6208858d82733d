/*
 * Reads a shift's numeric id and name from JSON, discarding any other keys, and offers value
 * equality over both fields.
 */
package net.norvilia.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "shiftid", "shiftname" })
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShiftResponse implements Serializable {

	// A primitive int is never null, so the null-omission rule never removes it: input without the
	// key leaves 0, and the output always carries "shiftid".
	@JsonProperty("shiftid")
	private int shiftid;
	@JsonProperty("shiftname")
	private String shiftname;
	private final static long serialVersionUID = -4457697669669906300L;

	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public ShiftResponse() {
	}

	public ShiftResponse(int shiftid, String shiftname) {
		super();
		this.shiftid = shiftid;
		this.shiftname = shiftname;
	}

	@JsonProperty("shiftid")
	public int getShiftid() {
		return shiftid;
	}

	@JsonProperty("shiftid")
	public void setShiftid(int shiftid) {
		this.shiftid = shiftid;
	}

	@JsonProperty("shiftname")
	public String getShiftname() {
		return shiftname;
	}

	@JsonProperty("shiftname")
	public void setShiftname(String shiftname) {
		this.shiftname = shiftname;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("shiftid", shiftid).append("shiftname", shiftname).toString();
	}

	@Override
	public int hashCode() {
		// Uses the same two fields as equals, so equal objects always get equal hashes.
		return new HashCodeBuilder().append(shiftid).append(shiftname).toHashCode();
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if ((other instanceof ShiftResponse) == false) {
			return false;
		}
		ShiftResponse rhs = ((ShiftResponse) other);
		return new EqualsBuilder().append(shiftid, rhs.shiftid).append(shiftname, rhs.shiftname).isEquals();
	}

}
