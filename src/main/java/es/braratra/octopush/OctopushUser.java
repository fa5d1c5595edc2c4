package es.braratra.octopush;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

/**
 * The general user, its could have itself an id or could be not.
 *
 */
public class OctopushUser extends OctopushBase {

    @SuppressWarnings("unused")
    public enum RegisterType {
        DEVICE,
        USER_ID
    }

    /**
     * Both ids start as empty strings rather than null, so the isEmpty checks in the setters never
     * see a null from the defaults.
     */
    private String deviceId;
    @SerializedName("idUsuario")
    private String userId;
    private RegisterType registerType;
    private Long trackerIntervalTime;
    private Boolean trackerEnable;

    //--------------------
    // PUBLIC
    //--------------------

    /**
     * Includes defaults values on {@link OctopushUser}
     */
    public OctopushUser(){
        // Gson can build instances without calling this constructor, so defaults set here are not
        // guaranteed after loadFromJsonString.
        clearUser();
    }

    /**
     * Includes default values on {@link OctopushUser}
     */
    void clearUser(){
        this.userId = "";
        this.deviceId = "";
        // A null registerType is what marks the user as not registered; isRegister reads only this
        // field.
        this.registerType = null;
        // 12 hours in milliseconds
        this.trackerIntervalTime = OctopushConstants.DEFAULT_SEND_POSITION_TIME;
        this.trackerEnable = false;
    }

    /**
     * Return if an user is register or not
     *
     * @return A {@code boolean} to indicate if the user is register or not
     */
    public boolean isRegister() {
        return (this.registerType != null);
    }

    /**
     * Return the device id
     *
     * @return An {@link String} representing the device id
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Set the device id and notify the user is register with the device id
     *
     * @param deviceId An {@link String} representing the device id
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        // Passing null throws here. A user id that is set keeps priority, as in setUserId; else an
        // empty string clears the registration.
        if(!this.userId.isEmpty()){
            this.registerType = RegisterType.USER_ID;
        } else if(deviceId.isEmpty()){
            this.registerType = null;
        } else {
            this.registerType = RegisterType.DEVICE;
        }
    }

    /**
     * Return the user id
     *
     * @return An {@link String} representing the user id
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Set the user id and notify the user is register with this user id
     *
     * @param userId An {@link String} representing the user id
     */
    public void setUserId(String userId) {
        this.userId = userId;
        // A user id takes priority over a device id; clearing it falls back to DEVICE when a
        // device id is still present.
        if(this.userId.isEmpty()){
            if(this.deviceId.isEmpty()) {
                this.registerType = null;
            } else {
                this.registerType = RegisterType.DEVICE;
            }
        } else {
            this.registerType = RegisterType.USER_ID;
        }
    }

    /**
     * Return if the user is register with a user id
     *
     * @return A {@code boolean} to indicate if the user have a user id
     */
    public boolean isUserRegister() {
        // Both the register type and a non-null id are required, so a user registered only by
        // device returns false.
        return RegisterType.USER_ID.equals(this.registerType) && this.userId != null;
    }

    /**
     * Return the tracker interval
     *
     * @return A {@link Long} representing the time
     */
    public Long getTrackerIntervalTime() {
        return trackerIntervalTime;
    }

    /**
     * Set the tracker interval
     *
     * @param trackerIntervalTime: a {@link Long} representing the tracker interval
     */
    public void setTrackerIntervalTime(Long trackerIntervalTime) {
        this.trackerIntervalTime = trackerIntervalTime;
    }

    /**
     * Return if the tracker is enabled
     *
     * @return A {@link Boolean} that represents if is enabled
     */
    public Boolean isTrackingEnabled() {
        return trackerEnable;
    }

    /**
     * Set if the tracker is enabled
     *
     * @param trackerEnable A {@link Boolean} that represents if is enabled
     */
    public void setTrackerEnable(Boolean trackerEnable) {
        this.trackerEnable = trackerEnable;
    }

    //--------------------
    // MAGIC
    //--------------------

    /**
     * Populate a new {@link OctopushUser} from a {@link String} in JSON format. Used for retrieve
     * the data from the same source.
     *
     * @param jsonString A {@link String} in JSON format with {@link OctopushUser} information
     * @return The {@link OctopushUser} with all the data
     */
    static OctopushUser loadFromJsonString(String jsonString){
        GsonBuilder builder = new GsonBuilder();
        // Uses the same builder settings as loadToJsonString so both sides of the round trip stay
        // matched.
        Gson gson = builder.enableComplexMapKeySerialization().setPrettyPrinting().create();
        return gson.fromJson(jsonString, new TypeToken<OctopushUser>(){}.getType());
    }

    /**
     * Save a {@link OctopushUser} in a {@link String} in JSON format. Used for saving the data in
     * the same source.
     *
     * @param user An {@link OctopushUser} with all the information
     * @return A {@link String} with the {@link OctopushUser} information in JSON format.
     */
    static String loadToJsonString(OctopushUser user){
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.enableComplexMapKeySerialization().setPrettyPrinting().create();
        return gson.toJson(user, new TypeToken<OctopushUser>(){}.getType());
    }

}
