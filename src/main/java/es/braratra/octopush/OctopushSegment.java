package es.braratra.octopush;

import com.google.gson.annotations.SerializedName;

/**
 * A user/device segment of the Octopush instance, sent in "segments" and received in "respuesta".
 */
public class OctopushSegment extends OctopushBase {

    @SerializedName("id")
    private String id;

    /**
     * No setter for name; Gson fills it from "nombre".
     */
    @SerializedName("nombre")
    private String name;

    /**
     * Whether the user/device belongs to the segment.
     */
    @SerializedName("activo")
    private Boolean active;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }
}
