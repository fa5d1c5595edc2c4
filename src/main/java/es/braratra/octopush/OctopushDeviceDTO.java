package es.braratra.octopush;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Object that stores information about the registration of the device.<br>
 *
 */
public class OctopushDeviceDTO extends OctopushBase {
    /** User id. */
    @SerializedName("idUsuario")
    private String userId;

    /** Device id. */
    @SerializedName("idDispositivo")
    private String deviceUUID;

    /** Type of device; 2 - android */
    @SerializedName("tipoDisp")
    private Integer deviceType;

    /** Registration id. */
    @SerializedName("idNotificacion")
    private String token;

    /** Api Key. */
    @SerializedName("claveAplicacion")
    private String appKey;

    /** Client language. */
    @SerializedName("idioma")
    private String language;

    /** Client OS version. */
    @SerializedName("versionSO")
    private String OSVersion;

    /** Client model. */
    @SerializedName("modelo")
    private String model;

    /** Client app version. */
    @SerializedName("versionApp")
    private String appVersion;

    /** FCM migration flag. */
    @SerializedName("migradoFCM")
    private int isFCM;

    /** Own class variable. */
    private transient OctopushCallback.Empty callback;

    /**
     * Constructor of the class.
     *
     * @param userId                 = id of the user registered. If null, the registration is by device.
     * @param deviceUUID             = id of the device.
     * @param appKey                 = Api Key of the application.
     * @param appVersion             = version of the app.
     * @param isFCM                  = FCM migration flag.
     */
    public OctopushDeviceDTO(String userId, String deviceUUID, String appKey, String appVersion, int isFCM) {
        // A null user id marks a device-only registration.
        this.userId = userId;
        this.deviceUUID = deviceUUID;
        // Device type, language, OS version and model are read from the device at construction,
        // not passed in.
        this.deviceType = OctopushUtils.getDeviceType();
        this.appKey = appKey;
        this.language = OctopushUtils.getDefaultLanguage();
        this.OSVersion = OctopushUtils.getVersion();
        this.model = OctopushUtils.getDeviceName();
        this.appVersion = appVersion;
        // Sent as migradoFCM; expected values are IS_GCM (0) or IS_FCM (1).
        this.isFCM = isFCM;
    }

    /**
     * Allows you to add the token of notifications.
     *
     * @param aToken the token of notifications.
     */
    public void setToken(String aToken) {
        token = aToken;
    }

    public void unregister() {
        // Clears only the identifiers; the token, app key and the other fields are kept.
        userId = null;
        deviceUUID = null;
    }

    /**
     * Allows you to get user id.
     *
     * @return user id.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Allows you to get the type of the device: 2 - Android.
     *
     * @return type of the device.
     */
    public Integer getDeviceType() {
        return deviceType;
    }

    /**
     * Allows you to get the device id.
     *
     * @return the device id.
     */
    public String getDeviceUUID() {
        return deviceUUID;
    }

    /**
     * Allows you to get the registration id.
     *
     * @return the registration id.
     */
    public String getToken() {
        return token;
    }

    /**
     * Allows you to get Api Key from your Octopush application.
     *
     * @return Api Key.
     */
    public String getAppKey() {
        return appKey;
    }

    /**
     * Allows you to get the language set on the device.
     *
     * @return the language on the device.
     */
    public String getLanguage() {
        return language;
    }

    /**
     * Allows you to get the operating system version installed on the device.
     *
     * @return the operating system version installed on the device.
     */
    public String getOSVersion() {
        return OSVersion;
    }

    /**
     * Allows you to get device model.
     *
     * @return device model.
     */
    public String getModel() {
        return model;
    }

    /**
     * Allows you to get the FCM migration flag.
     *
     * @return the FCM migration flag.
     */
    public int getIsFCM() {
        return isFCM;
    }

    /**
     * Allows you to get version app.
     *
     * @return version app.
     */
    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Get the callback to notify the operation status.
     *
     * @return the callback to notify the operation status.
     */
    public OctopushCallback.Empty getCallback() {
        return callback;
    }

    /**
     * Set the callback to notify the operation status.
     *
     * @param aCallback the callback to notify the operation status.
     */
    public void setCallback(OctopushCallback.Empty aCallback) {
        callback = aCallback;
    }

    public static OctopushDeviceDTO loadFromJsonString(String object) {
        // Creates a Gson object.
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().setPrettyPrinting().create();
        Type object_type = new TypeToken<OctopushDeviceDTO>(){}.getType();

        return gson.fromJson(object, object_type);
    }

    /**
     * Pretty printing affects only the formatting; it round-trips with loadFromJsonString.
     */
    public static String loadToJsonString(OctopushDeviceDTO object) {
        // Creates a Gson object.
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().setPrettyPrinting().create();
        Type object_type = new TypeToken<OctopushDeviceDTO>(){}.getType();

        return gson.toJson(object, object_type);
    }
}
