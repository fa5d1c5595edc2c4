/*
 * Request body sent by the rich-message find and modify calls. Each constructor fills the app key,
 * device UUID and user id from the session. One constructor copies a search filter; the other
 * targets a single message by cipher id with a read flag.
 */
package es.braratra.octopush;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OctopushRichFilterRequestDTO extends OctopushBase {

    /**
     * The JSON keys come from these annotations, not from the Java field names.
     */
    @SerializedName("claveAplicacion")
    private String appKey;

    /**
     * The backend takes a list, but this DTO only ever puts a single id in it.
     */
    @SerializedName("idCifrado")
    private List<String> cipherId;

    @SerializedName("idUsuario")
    private String userId;

    @SerializedName("idDispositivo")
    private String deviceId;

    @SerializedName("enviaPush")
    private Boolean sendPush;

    @SerializedName("caducada")
    private Boolean expired;

    @SerializedName("leido")
    private Boolean read;

    @SerializedName("vigente")
    private Boolean valid;

    @SerializedName("fechaInicioVigencia")
    private Date validityStartDate;

    @SerializedName("fechaFinVigencia")
    private Date validityEndDate;

    /**
     * The filter must be non-null, because its getters are called directly.
     */
    public OctopushRichFilterRequestDTO(OctopushRichFilter filter) {
        OctopushSession session = OctopushSession.getInstance();

        this.appKey = session.getAppKey();
        this.deviceId = session.getDeviceUUID(true);
        this.userId = session.getUserId(true);

        // A null cipher id leaves the list null, so the key is left out of the JSON rather than
        // sent as an empty list.
        if (filter.getCipherId() != null) {
            this.cipherId = new ArrayList<>();
            this.cipherId.add(filter.getCipherId());
        }
        this.sendPush = filter.isSendPush();
        this.expired = filter.isExpired();
        this.read = filter.isRead();
        this.valid = filter.isValid();
        this.validityStartDate = filter.getValidityStartDate();
        this.validityEndDate = filter.getValidityEndDate();
    }

    /**
     * Only the cipher id and read are set here. The filter fields such as sendPush and the dates
     * stay null.
     */
    public OctopushRichFilterRequestDTO(String cipherId, boolean read) {
        OctopushSession session = OctopushSession.getInstance();

        this.appKey = session.getAppKey();
        this.deviceId = session.getDeviceUUID(true);
        this.userId = session.getUserId(true);

        this.cipherId = new ArrayList<>();
        this.cipherId.add(cipherId);

        this.read = read;
    }
}
