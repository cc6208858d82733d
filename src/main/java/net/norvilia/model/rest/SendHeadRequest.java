/*
 * Request body pairing a store identifier with a current head value, both strings, with any null
 * field left out of the JSON.
 */
package net.norvilia.model.rest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "storeId", "currentHead" })
public class SendHeadRequest {

	@JsonProperty("storeId")
	String storeId;

	@JsonProperty("currentHead")
	String currentHead;

	// These accessors carry no annotation but match the annotated fields by bean name, so Jackson
	// binds them to the same keys.
	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getCurrentHead() {
		return currentHead;
	}

	public void setCurrentHead(String currentHead) {
		this.currentHead = currentHead;
	}

	@Override
	public String toString() {
		return "SendHeadRequest{" + "storeId=" + storeId + ", currentHead=" + currentHead + '}';
	}
}
