package es.braratra.octopush;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Gson helper: parses JSON into the type a {@link TypeToken} keeps.
 */
public class GsonUtil {

    public Object getFromJSonString(String json, TypeToken token) {
        // A new Gson on each call; null or empty JSON gives null.
        return new Gson().fromJson(json, token.getType());
    }
}
