/*
 * Gson-mapped notification body with title, message and an extras map read from the octopushExtra
 * key.
 */
package es.braratra.octopush;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class OctopushNotification extends OctopushBase {
    private String title;
    private String message;
    @SerializedName("octopushExtra")
    private HashMap<String, String> octopushExtras;
}
