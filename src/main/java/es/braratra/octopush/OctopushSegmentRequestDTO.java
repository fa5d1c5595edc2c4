/*
 * Request body for every segment call, carrying the app key, device UUID and user id read from the
 * session when the object is built. It has an optional list of segments.
 */
package es.braratra.octopush;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity to wrap the segment operations in the Octopush WS.
 */
public class OctopushSegmentRequestDTO extends OctopushBase {

    @SerializedName("aplicacion")
    private String appId;

    @SerializedName("dispositivo")
    private String deviceId;

    @SerializedName("idUsuario")
    private String userId;

    @SerializedName("segments")
    private List<OctopushSegment> segments;

    public OctopushSegmentRequestDTO() {
        appId = OctopushSession.getInstance().getAppKey();
        deviceId = OctopushSession.getInstance().getDeviceUUID(true);
        userId = OctopushSession.getInstance().getUserId(true);
        // The default is an empty list, so reads send an empty segments array rather than omitting
        // the key.
        segments = new ArrayList<>();
    }

    public OctopushSegmentRequestDTO(List<OctopushSegment> segments) {
        // The chained constructor fills the session fields first. The given list then replaces the
        // empty default, and a null list leaves the key out of the JSON.
        this();
        this.segments = segments;
    }
}
