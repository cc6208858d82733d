/*
 * Groups a store identifier with a list of timestamp entries for JSON exchange, the list appearing
 * under the key "registerOpens".
 */
package net.norvilia.model.rest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "storeId", "registerOpens" })
public class RegisterOpens {

	@JsonProperty("storeId")
	private String storeId;
	// Starts null, so with nulls omitted the "registerOpens" key is absent from the output until a
	// list is set, and input without that key leaves it null.
	@JsonProperty("registerOpens")
	private List<RegisterOpenInfo> registerOpenInfo = null;

	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public RegisterOpens() {
	}

	// Leaves the list null; callers must set one before iterating it.
	public RegisterOpens(String storeId) {
		super();
		this.storeId = storeId;
	}

	@JsonProperty("storeId")
	public String getStoreId() {
		return storeId;
	}

	@JsonProperty("storeId")
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	@JsonProperty("registerOpens")
	public List<RegisterOpenInfo> getRegisterOpenInfo() {
		return registerOpenInfo;
	}

	@JsonProperty("registerOpens")
	public void setRegisterOpenInfo(List<RegisterOpenInfo> registerOpenInfo) {
		this.registerOpenInfo = registerOpenInfo;
	}

	@Override
	public String toString() {
		return "RegisterOpens{" + "storeId=" + storeId + ", registerOpenInfo=" + registerOpenInfo + '}';
	}

}
