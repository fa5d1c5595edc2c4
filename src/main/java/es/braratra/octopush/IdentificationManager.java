package es.braratra.octopush;

import android.content.Context;

import java.util.UUID;

/**
 * Device identification for Octopush.
 */
public class IdentificationManager {

    /**
     * A new random device id; {@link OctopushSession} stores it once and reuses it.
     */
    public static String getOpenUUID(Context context) {
        // Random on each call and the context is unused: two calls give two ids, so callers must
        // keep the first.
        return UUID.randomUUID().toString();
    }

    /**
     * The id lives in the session's preferences, which are committed when written: nothing to sync.
     */
    public static void sync(Context context) {
    }
}
