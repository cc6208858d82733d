/*
 * Binds the back-office user returned by a sign-in, a numeric id and a username. It also
 * implements Serializable, so the same object can be kept through Java serialization as well as
 * JSON.
 */
package net.norvilia.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * The back-office user that a sign-in answers with.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "userid", "username" })
@JsonIgnoreProperties(ignoreUnknown = true)
public class User implements Serializable {

    // Pinned serialization version; Java checks a stored copy against it before reading that copy
    // back into this class.
    private static final long serialVersionUID = 1L;
    // Boxed Long, so an answer without userid leaves it null rather than 0, and that null is
    // omitted when the object is written.
    @JsonProperty("userid")
    private Long userid;
    @JsonProperty("username")
    private String username;

    public User() {
    }

    @JsonProperty("userid")
    public Long getUserid() {
        return userid;
    }

    @JsonProperty("userid")
    public void setUserid(Long userid) {
        this.userid = userid;
    }

    @JsonProperty("username")
    public String getUsername() {
        return username;
    }

    @JsonProperty("username")
    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("userid", userid).append("username", username).toString();
    }
}
