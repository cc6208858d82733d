/*
 * Holds the user and password sent as the sign-in body, with JSON keys in user, then password,
 * order; a field left null is omitted from the output.
 */
package net.norvilia.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Sign-in request for the back-office API: the store's API user and password.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "user", "password" })
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginDetails {

    @JsonProperty("user")
    private String user;
    @JsonProperty("password")
    private String password;

    public LoginDetails() {
    }

    // Sets both credentials at once; either may be null, and a null one is then left out of the
    // JSON entirely.
    public LoginDetails(String user, String password) {
        this.user = user;
        this.password = password;
    }

    @JsonProperty("user")
    public String getUser() {
        return user;
    }

    @JsonProperty("user")
    public void setUser(String user) {
        this.user = user;
    }

    @JsonProperty("password")
    public String getPassword() {
        return password;
    }

    @JsonProperty("password")
    public void setPassword(String password) {
        this.password = password;
    }

    // Only the user goes into the text form; the password is deliberately not appended, so logging
    // this object does not print it.
    @Override
    public String toString() {
        return new ToStringBuilder(this).append("user", user).toString();
    }
}
