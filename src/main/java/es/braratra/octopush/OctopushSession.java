/*
 * Keeps the SDK's session state (token, user id, registration and tracker flags, tracker interval,
 * device UUID) in one shared instance and mirrors it in a private preferences file wrapped by
 * ObscureSharedPreferences. initialize must run with a context before any method that reads or
 * writes preferences, because the preferences and string resources are reached through that
 * context. Getters take a reload flag: true reads the stored value, while false returns the
 * in-memory value unless it is empty, false or zero, in which case storage is read. Setters change
 * memory, and with their save flag write every persisted field in one commit. A pending
 * registration attempt and a receiver class are held in memory only.
 */
package es.braratra.octopush;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Calendar;

import es.braratra.framework.core.data.preference.ObscureSharedPreferences;

/**
 * Octopush session class. This class will manage session information.
 */
public class OctopushSession {

    private static final String LOG_TAG = OctopushSession.class.getName();

    /**
     * Created on the first getInstance call, with no context, and shared by the whole process
     * after that.
     */
    private static OctopushSession octopushSession = null;

    private OctopushUser octopushUser = null;

    /**
     * Set at construction to the current time plus EXPIRATION_TIME_MS; it is not persisted, but
     * toString includes it.
     */
    private long expirationTime = 0;
    private long locationDate = 0;
    private String token = "";
    private String userId = "";
    private boolean registered = false;
    private boolean trackerEnabled = false;
    private Long trackerInterval = 0L;
    private String deviceUUID = "";
    private transient Context context;
    private transient Class receiverClass;

    private OctopushTryRegister tryRegister = null;

    /**
     * Static, so it is built once with the context present at the first call, and later contexts
     * do not replace it.
     */
    private static SharedPreferences sharedPreferences = null;


    private OctopushSession() {
        octopushUser = null;
        expirationTime = System.currentTimeMillis() + OctopushConstants.EXPIRATION_TIME_MS;
        locationDate = Calendar.getInstance().getTimeInMillis();
    }

    protected static OctopushSession getInstance() {
        if (octopushSession == null) {
            synchronized (OctopushSession.class) {
                octopushSession = new OctopushSession();
            }
        }

        return octopushSession;
    }

    /**
     * The context must be stored before loadSession, because every read below goes through
     * getSharedPreferences, which needs it.
     */
    void initialize(Context context) {
        this.context = context;
        loadSession();
    }


    Context getOctopushContext() {
        return context;
    }


    private void loadSession() {
        // Each getter is called with reload true and its result is assigned here, because the
        // string and boolean getters return the stored value without writing it back to the field.
        token = getToken(true);
        userId = getUserId(true);
        // loadDeviceUUID is used instead of getDeviceUUID so that a missing id is generated and
        // stored, not just read as empty.
        deviceUUID = loadDeviceUUID(getSharedPreferences());
        registered = isRegistered(true);
        trackerEnabled = isTrackerEnabled(true);
        trackerInterval = getTrackerInterval(true);
    }

    private String loadDeviceUUID(SharedPreferences sp) {
        String uuid = sp.getString("preferences_device_uuid_key", "");

        if (uuid == null || uuid.isEmpty()) {
            // The generated id is written with commit, which is synchronous, so a later
            // getDeviceUUID(true) finds it straight away.
            uuid = IdentificationManager.getOpenUUID(context);

            sp.edit().putString("preferences_device_uuid_key", uuid).commit();
        }

        return uuid;
    }

    private void saveSession() {
        final SharedPreferences.Editor editor = getSharedPreferences().edit();

        // A null token is not written, so the stored token keeps its previous value.
        if (this.token != null)
            editor.putString("octopush_token_key", this.token);

        // Every field is written, not only the one a setter changed, so values set earlier with
        // save false are persisted here as well; the device UUID is not part of this write.
        editor.putString("octopush_user_id_key", userId);
        editor.putBoolean("octopush_registered_key", this.registered);
        editor.putBoolean("octopush_tracker_enabled_key", this.trackerEnabled);
        editor.putLong("octopush_tracker_interval_key", this.trackerInterval);
        editor.commit();
    }


    @SuppressLint("ApplySharedPref")
    private SharedPreferences getSharedPreferences() {

        if (sharedPreferences == null) {
            sharedPreferences = new ObscureSharedPreferences(context, context.getSharedPreferences("pref_octopush", Context.MODE_PRIVATE));
        }
        return sharedPreferences;
    }


    public String getToken(boolean reload) {
        return getStringPreference(token, "octopush_token_key", reload);
    }

    public boolean hasToken() {
        return !getToken(true).isEmpty();
    }

    public String getUserId(boolean reload) {
        return getStringPreference(userId, "octopush_user_id_key", reload);
    }

    public String getDeviceUUID(boolean reload) {
        return getStringPreference(deviceUUID, "preferences_device_uuid_key", reload);
    }

    boolean isRegistered(boolean reload) {
        return getBooleanPreference(registered, "octopush_registered_key", reload);
    }

    public boolean isTrackerEnabled(boolean reload) {
        return getBooleanPreference(trackerEnabled, "octopush_tracker_enabled_key", reload);
    }

    public Long getTrackerInterval(boolean reload) {
        // Zero counts as not loaded. Unlike the string and boolean helpers, this stores the read
        // value in the field: with the field at 0 and 300000 stored, the field becomes 300000.
        if (reload || 0 == trackerInterval) {
            trackerInterval = getSharedPreferences().getLong("octopush_tracker_interval_key", 0);
        }
        return trackerInterval;
    }

    private boolean getBooleanPreference(boolean session, String key, boolean reload) {
        // With reload false, a true field is returned without a read, while a false field always
        // triggers a read; a missing key gives false. Only the local parameter is updated, never
        // the field.
        if (reload || (!session)) {
            session = getSharedPreferences().getBoolean(key, false);
        }
        return session;
    }

    /**
     * A null or empty string counts as "not loaded", and a read happens.
     */
    private String getStringPreference(String session, String key, boolean reload) {
        if (reload || session == null || session.isEmpty()) {
            // The value read is only returned, so the field stays as it was.
            session = getSharedPreferences().getString(key, "");
        }
        return session;
    }

    protected String getAppKey() {
        // Read from a string resource through the context passed to initialize.
        return getOctopushContext().getString(R.string.OCTOPUSH_APP_KEY);
    }


    protected String getAppVersion() {
        return OctopushUtils.getAppVersion(context);
    }

    OctopushDeviceDTO getOctopushDeviceDTO() {
        // The user id is read from storage rather than taken from the field.
        return new OctopushRegister.Builder()
                .idUser(getUserId(true))
                .build().getRegisteredDevice();
    }

    /**
     * True while an attempt set by setTryRegister has not been removed by clearTryRegister.
     */
    public boolean isTryRegister() {

        boolean isTry = false;

        if (tryRegister != null) {
            isTry = true;
        }

        return isTry;
    }

    protected OctopushTryRegister getTryRegister() {
        return tryRegister;
    }

    protected String getOctopushVersion() {
        return "5.1.9";
    }

    //Setters
    public void setToken(String token, boolean needSave) {
        // With needSave, saveSession writes all fields, not only the token.
        this.token = token;
        if (needSave) {
            saveSession();
        }
    }

    public void setUserId(String userId, boolean needSave) {
        this.userId = userId;

        if (needSave) {
            saveSession();
        }
    }

    public void setRegistered(boolean registered, boolean needSave) {
        this.registered = registered;

        if (needSave) {
            saveSession();
        }
    }

    public void setTrackerEnabled(boolean trackerEnabled, boolean save) {
        this.trackerEnabled = trackerEnabled;
        if (save)
            saveSession();
    }


    public void setTrackerInterval(Long trackerInterval, boolean save) {
        // Null or anything under one minute (60000 ms) falls back to the default: 30000 gives
        // DEFAULT_SEND_POSITION_TIME, while 120000 is kept.
        if (null == trackerInterval || trackerInterval < DateUtils.MINUTE_IN_MILLIS) {
            this.trackerInterval = OctopushConstants.DEFAULT_SEND_POSITION_TIME;
        } else {
            this.trackerInterval = trackerInterval;
        }
        if (save) {
            saveSession();
        }
    }

    void setTryRegister(String idUser, OctopushCallback.Empty callback) {
        // Replaces any earlier pending attempt.
        tryRegister = new OctopushTryRegister(idUser, callback);
    }

    void clearTryRegister() {
        tryRegister = null;
    }

    String getBaseUrl() {

        String url = context.getString(R.string.OCTOPUSH_ENDPOINT);

        // An empty endpoint resource falls back to a built-in endpoint.
        if (url.isEmpty()) {
            url = "https://push-backend.example/rs";
        }

        return url;
    }

    public Class getReceiverClass() {
        return receiverClass;
    }

    /**
     * Held in memory only; it is transient and never persisted.
     */
    void setReceiverClass(Class receiverClass) {
        this.receiverClass = receiverClass;
    }

    /**
     * Serialises this object's fields with Gson; the transient context and receiver class are left out.
     */
    @Override
    public String toString() {

        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, OctopushSession.class);
    }
}
