// Stand-in for Firebase Messaging's RemoteMessage, written from this app's calls (Firebase messaging is not rebuilt here).
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

/** A push message: its data payload. */
public class RemoteMessage {
    /**
     * Carries only the data payload.
     */
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = new HashMap<>(data);
    }

    public Map<String, String> getData() {
        return data;
    }
}
