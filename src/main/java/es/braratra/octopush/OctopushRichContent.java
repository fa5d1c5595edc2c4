package es.braratra.octopush;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Typed content of a rich message ("contMensajerichDTO"); the untyped copy is
 * {@link OctopushRichMessage#getRichObjectContent()}.
 */
public class OctopushRichContent implements Serializable {

    /**
     * Gson fills these from the Spanish JSON names; a field absent from the JSON stays null.
     */
    @SerializedName("titulo")
    private String title;

    @SerializedName("texto")
    private String text;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
