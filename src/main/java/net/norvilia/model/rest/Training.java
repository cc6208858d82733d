/*
 * Binds one training record, a numeric id and a name, from a sign-in answer. It also implements
 * Serializable, so the same object can go through Java serialization as well as JSON.
 */
package net.norvilia.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * A training record listed in a sign-in answer.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "trainingid", "name" })
@JsonIgnoreProperties(ignoreUnknown = true)
public class Training implements Serializable {

    // Pinned serialization version; Java compares it with a stored copy's value to decide whether
    // that copy can be read into this class.
    private static final long serialVersionUID = 1L;
    // Boxed Long, so a record without a trainingid reads as null rather than 0.
    @JsonProperty("trainingid")
    private Long trainingid;
    @JsonProperty("name")
    private String name;

    public Training() {
    }

    @JsonProperty("trainingid")
    public Long getTrainingid() {
        return trainingid;
    }

    @JsonProperty("trainingid")
    public void setTrainingid(Long trainingid) {
        this.trainingid = trainingid;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("trainingid", trainingid).append("name", name).toString();
    }
}
