package net.norvilia.itob.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Arrays;
import java.util.List;

import net.norvilia.entity.NorviliaEntity;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * An online (itob) order waiting to be written to the POS. Its details are fetched by increment
 * id, and its status is updated by entity id.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "entityId", "incrementId" })
@JsonIgnoreProperties(ignoreUnknown = true)
public class ItobOrder implements NorviliaEntity {

    // The Long is null when the feed omits it, and NON_NULL then leaves it out of the JSON.
    @JsonProperty("entityId")
    private Long entityId;
    @JsonProperty("incrementId")
    private String incrementId;

    // Jackson builds the order through this no-argument constructor.
    public ItobOrder() {
    }

    @JsonProperty("entityId")
    public Long getEntityId() {
        return entityId;
    }

    @JsonProperty("entityId")
    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    @JsonProperty("incrementId")
    public String getIncrementId() {
        return incrementId;
    }

    @JsonProperty("incrementId")
    public void setIncrementId(String incrementId) {
        this.incrementId = incrementId;
    }

    // The columns in the order getValue reads them.
    @JsonIgnore
    @Override
    public List<String> getColumns() {
        // The order here must match getValue's positions. Arrays.asList gives a fixed-size list,
        // so adding to it throws.
        return Arrays.asList("entityId", "incrementId");
    }

    @Override
    public Object getValue(int pos) {
        // Any position other than 0 returns incrementId, so an out-of-range position does not
        // throw.
        return pos == 0 ? entityId : incrementId;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("entityId", entityId).append("incrementId", incrementId).toString();
    }
}
