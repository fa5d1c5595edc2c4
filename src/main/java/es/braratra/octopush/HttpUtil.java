package es.braratra.octopush;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * HTTP helpers shared by the Octopush API managers.
 */
public class HttpUtil {

    /**
     * Client that logs every request and response.
     */
    public static OkHttpClient loggerInterceptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Each call builds a separate client.
        return new OkHttpClient.Builder().addInterceptor(logging).build();
    }

    /**
     * Push payload values arrive URL-encoded ({@link OctopushNotificationConstants#CODE_FORMAT}); null stays null.
     */
    public static String getDecodeString(String value) {
        if (value == null) {
            return null;
        }
        try {
            // '+' decodes to a space, e.g. "a+b" becomes "a b".
            return URLDecoder.decode(value, OctopushNotificationConstants.CODE_FORMAT);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // A stray '%' or a bad escape throws IllegalArgumentException; the raw text comes back
            // undecoded.
            return value;
        }
    }
}
