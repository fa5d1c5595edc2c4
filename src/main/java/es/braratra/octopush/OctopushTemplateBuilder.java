package es.braratra.octopush;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * OctopushTemplate Builder. Reads the Octopush template fields from the push data.
 */
public class OctopushTemplateBuilder {

    /**
     * From RemoteMessage to HashMap
     */
    public static HashMap<String, String> getExtras(RemoteMessage remoteMessage) {

        final HashMap<String, String> params = new HashMap<String, String>();

        if (remoteMessage != null) {

            final Map<String, String> data = remoteMessage.getData();
            if (data != null) {

                for (Map.Entry<String, String> entry : data.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        }

        return params;
    }


    /**
     * Get the Push ID from params specifically in OCT_IDPUSH param;
     *
     * @param extras The push extras.
     * @return The push ID.
     */
    public static int getIdPush(HashMap<String, String> extras) {
        final String pushID = getStringFromData(extras, "OCT_IDPUSH");

        int id = -1;
        if (pushID != null && !pushID.isEmpty()) {
            id = Integer.valueOf(pushID);
        }

        return id;
    }

    /**
     * Get the Push title from params #OCT#_TTLE.
     *
     * @param extras The push extras.
     * @return The push title.
     */
    public static String getTitle(HashMap<String, String> extras) {
        return getStringFromData(extras, "#OCT#_TTLE");
    }

    /**
     * Get the Push description from params #OCT#_DESC.
     *
     * @param extras The push extras.
     * @return The push description.
     */
    public static String getDescription(HashMap<String, String> extras) {
        return getStringFromData(extras, "#OCT#_DESC");
    }

    /**
     * Get the Push icon url from params #OCT#_ICON.
     *
     * @param extras The push extras.
     * @return The icon url.
     */
    public static String getIcon(HashMap<String, String> extras) {
        return getStringFromData(extras, "#OCT#_ICON");
    }

    /**
     * Get the Push horizontal image from params #OCT#_HORI.
     *
     * @param extras The push extras.
     * @return The push horizontal image.
     */
    public static String getHorizontal(HashMap<String, String> extras) {
        return getStringFromData(extras, "#OCT#_HORI");
    }

    /**
     * Get the Push left button title from params #OCT#_LBTA.
     *
     * @param extras The push extras.
     * @return The push left button title.
     */
    public static String getLeftAction(HashMap<String, String> extras) {
        return getStringFromData(extras, "#OCT#_LBTA");
    }

    /**
     * Get the Push right button title from params #OCT#_RBTA.
     *
     * @param extras The push extras.
     * @return The push right button title.
     */
    public static String getRightAction(HashMap<String, String> extras) {
        return getStringFromData(extras, "#OCT#_RBTA");
    }

    /**
     * Get the Push default URL from params #OCT#_PUSH.
     *
     * @param extras The push extras.
     * @return The push URL.
     */
    public static String getDefaultAction(HashMap<String, String> extras) {
        return getStringFromData(extras, "#OCT#_PUSH");
    }

    //Private methods

    private static String getStringFromData(HashMap<String, String> extras, String key) {

        String returnData = null;

        if (extras != null) {

            String data = extras.get(key);
            returnData = HttpUtil.getDecodeString(data);
        }

        return returnData;
    }
}
