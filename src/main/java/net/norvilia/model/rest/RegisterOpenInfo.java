/*
 * Carries one timestamp as a JSON object with a single "dateTime" key, read and written as text in
 * the pattern shown.
 */
package net.norvilia.model.rest;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.time.LocalDateTime;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "dateTime" })
public class RegisterOpenInfo {

	// The pattern has no fraction of a second and no "T" separator, so ISO-style input with either
	// fails to parse.
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonProperty("dateTime")
	private LocalDateTime dateTime;

	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonProperty("dateTime")
	public LocalDateTime getDateTime() {
		return dateTime;
	}

	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonProperty("dateTime")
	public void setDateTime(LocalDateTime dateTime) {
		this.dateTime = dateTime;
	}

	@Override
	public String toString() {
		return "RegisterOpenInfo{" + "dateTime=" + dateTime + '}';
	}
}
