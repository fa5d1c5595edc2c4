/*
 * Data object for one rich message as the backend returns it, filled by Gson using the Spanish
 * JSON keys. getJSon parses a JSON array string into a list of these objects.
 */
package es.braratra.octopush;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

/**
 * Entity to wrap the rich content result.
 */
public class OctopushRichMessage extends OctopushBase {

    @SerializedName("enviaPush")
    private Boolean sendPush;

    /**
     * The message content can arrive under two keys: a typed single object here, and an untyped
     * value under the next key.
     */
    @SerializedName("contMensajerichDTO")
    private OctopushRichContent richContent;

    @SerializedName("contsMensajerichDTO")
    private Object richObjectContent;

    @SerializedName("idCifrado")
    private String cipherId;

    /**
     * Dates are kept as the raw JSON strings, unlike the Date fields in the request filter.
     */
    @SerializedName("fechaInicioVigencia")
    private String validityStartDate;

    @SerializedName("fechaFinVigencia")
    private String validityEndDate;

    /**
     * No annotation, so Gson maps this field to the JSON key "richParams".
     */
    private HashMap<String, String> richParams;

    public Boolean getSendPush() {
        return sendPush;
    }

    public void setSendPush(Boolean sendPush) {
        this.sendPush = sendPush;
    }

    public String getCipherId() {
        return cipherId;
    }

    public void setCipherId(String cipherId) {
        this.cipherId = cipherId;
    }

    public OctopushRichContent getRichContent() {
        return richContent;
    }

    public void setRichContent(OctopushRichContent richContent) {
        this.richContent = richContent;
    }

    public String getValidityStartDate() {
        return validityStartDate;
    }

    public void setValidityStartDate(String validityStartDate) {
        this.validityStartDate = validityStartDate;
    }

    public String getValidityEndDate() {
        return validityEndDate;
    }

    public void setValidityEndDate(String validityEndDate) {
        this.validityEndDate = validityEndDate;
    }

    public HashMap<String, String> getRichParams() {
        return richParams;
    }

    public void setRichParams(HashMap<String, String> richParams) {
        this.richParams = richParams;
    }

    public Object getRichObjectContent() {
        return richObjectContent;
    }

    public void setRichObjectContent(Object richObjectContent) {
        this.richObjectContent = richObjectContent;
    }

    public static List<OctopushRichMessage> getJSon(String json) {
        // The anonymous subclass keeps the generic type List<OctopushRichMessage>, which a plain
        // class literal would lose. The cast to the list type is unchecked.
        TypeToken<List<OctopushRichMessage>> token = new TypeToken<List<OctopushRichMessage>>() {
        };
        return (List<OctopushRichMessage>) new GsonUtil().getFromJSonString(json, token);
    }
}
