/*
 * Holds the library's shared constants: relative endpoint paths, error codes carried in
 * OctopushError, preference and extra keys, Android request codes and millisecond timings for
 * position sending. Each path is built by joining a root, the API version and a resource name.
 * Because these strings are compile-time constants, the Retrofit interfaces can use them as
 * annotation arguments.
 */
package es.braratra.octopush;

public class OctopushConstants {
    /** Type of device; 2 - android */
    public static final Integer DEVICE_TYPE = 2 ;
    public static final String URL_BASE_PRODUCTION = "https://api.example/rs";
    /**
     * Every root key below embeds this version, so changing it moves all rich, segment, ack and
     * device endpoints at once. For example, the rich root is services/ + 2.0 + /rich =
     * services/2.0/rich.
     */
    public static final String API_INTERFACE_API_VERSION = "2.0";
    public static final String API_INTERFACE_ROOT_KEY = "services/";

    /** API Interface **/
    // Rich
    public static final String API_INTERFACE_ROOT_RICH_KEY = API_INTERFACE_ROOT_KEY + API_INTERFACE_API_VERSION + "/rich";
    public static final String API_INTERFACE_RICH_BY_ID_KEY = API_INTERFACE_ROOT_RICH_KEY + "/getById/{cipherId}/{udid}/{apikey}/{read}";
    public static final String API_INTERFACE_RICH_FIND_KEY = API_INTERFACE_ROOT_RICH_KEY + "/find";
    public static final String API_INTERFACE_RICH_MODIFY_KEY = API_INTERFACE_ROOT_RICH_KEY + "/modify";
    // Segments
    public static final String API_INTERFACE_ROOT_SEGMENTS_KEY = API_INTERFACE_ROOT_KEY + API_INTERFACE_API_VERSION + "/segments";
    public static final String API_INTERFACE_SEGMENTS_GET_BY_ID_KEY = API_INTERFACE_ROOT_SEGMENTS_KEY + "/getSegment/{segmentId}";
    public static final String API_INTERFACE_SEGMENTS_GET_KEY = API_INTERFACE_ROOT_SEGMENTS_KEY + "/getSegments";
    public static final String API_INTERFACE_SEGMENTS_SET_KEY = API_INTERFACE_ROOT_SEGMENTS_KEY + "/setAllSegments";
    public static final String API_INTERFACE_SEGMENTS_UPDATE_KEY = API_INTERFACE_ROOT_SEGMENTS_KEY + "/setSegments";
    // Ack
    public static final String API_INTERFACE_ROOT_ACK_KEY = API_INTERFACE_ROOT_KEY + API_INTERFACE_API_VERSION + "/push/ack/";
    public static final String API_INTERFACE_ACK_NOTIFICATION_KEY = API_INTERFACE_ROOT_ACK_KEY + "{applicationId}/{deviceId}/{messageId}";
    //device
    public static final String API_INTERFACE_ROOT_DEVICE_KEY = API_INTERFACE_ROOT_KEY + API_INTERFACE_API_VERSION + "/device/";
    /**
     * These are POST targets of OctopushDeviceApi. For example, register resolves to
     * services/2.0/device/register against the base URL taken from the session.
     */
    public static final String API_INTERFACE_DEVICE_REGISTER_KEY = API_INTERFACE_ROOT_DEVICE_KEY + "register";
    public static final String API_INTERFACE_DEVICE_UNREGISTER_KEY = API_INTERFACE_ROOT_DEVICE_KEY + "unregister";
    public static final String API_INTERFACE_DEVICE_SEND_POSITION_KEY = API_INTERFACE_ROOT_DEVICE_KEY + "sendPosition";


    /** Error Codes. */
    /** Default OK code. */
    public static String CODE_SUCCESS = "0";
    /** Default error code. */
    public static String CODE_ERROR_UNEXPECTED = "-1000";
    /** Default error code. No PlayServices in device*/
    public static String CODE_ERROR_PLAY_SERVICES = "-1001";
    /** Error code: No Data */
    public static String CODE_ERROR_NO_DATA = "-1204";


    public static final String REGISTRATION_SERVICE_TAG = "OctopushRegistration";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";

    /**
     * Request codes 9000, 9001, 9002 and 9003 are distinct values, so an activity result or
     * permission callback can tell which request it answers.
     */
    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /** Header constants. */
    public static final String HEADER_OCTOPUSH_VERSION = "Octopush-Version";
    public static final String HEADER_CONTENT_LANGUAGE = "Content-Language";

    /** Shared preferences. */
    public static final String PRFS_NAME = "pref_octopush";
    /** Shared preferences key app version */
    public static final String KEY_APP_VERSION = "app_version";
    public static final String KEY_SENT_TOKEN_OCTOPUSH = "sent_token_octopush";
    /**
     * Stored preference values are found only under the same key string, so renaming a key makes
     * data saved by earlier runs unreachable.
     */
    public static final String KEY_OCTOPUSH_DEVICE_UUID_KEY = "preferences_device_uuid_key";
    public static final String KEY_OCTOPUSH_USER_ID = "octopush_user_id_key";
    public static final String KEY_OCTOPUSH_IS_REGISTERED = "octopush_registered_key";
    public static final String KEY_OCTOPUSH_TOKEN = "octopush_token_key";
    public static final String KEY_OCTOPUSH_APP_KEY = "octopush_app_key";
    public static final String KEY_OCTOPUSH_TRACKER_ENABLED = "octopush_tracker_enabled_key";
    public static final String KEY_OCTOPUSH_TRACKER_INTERVAL = "octopush_tracker_interval_key";
    //EXTRAS
    public static final String OCTOPUSH_API_OPEN_UDID_KEY = "octopush_api_open_udid_key";
    public static final String OCTOPUSH_API_REGISTER_REGID_KEY = "octopush_api_reg_id_key";
    public static final String OCTOPUSH_API_NOTIFICATION_ID_KEY = "octopush_api_notification_id_key";
    public static final String OCTOPUSH_API_APP_KEY_KEY = "octopush_api_app_key_key";
    public static final String OCTOPUSH_API_RICH_ID_KEY = "octopush_api_rich_id_key";
    public static final String OCTOPUSH_API_RICH_READ_KEY = "octopush_api_rich_read_key";
    /**
     * Octopush.getRichAndMarkAsReadById passes this value and getRichById passes the one below.
     * The two public getters differ only in this argument.
     */
    public static final String OCTOPUSH_API_RICH_READ_OK_KEY = "1";
    public static final String OCTOPUSH_API_RICH_READ_KO_KEY = "0";

    //NotificationStack
    public static final String KEY_NOTIFICATION_STACK = "key_notification_stack";
    public static final String KEY_OCTOPUSH_USER = "octopush_user";
    public static final String KEY_OCTOPUSH_DEVICE = "octopush_device_key";


    public static final String DATE_LOC = "date_loc";
    public static final long EXPIRATION_TIME_MS = 604800000;
    public static final int IS_GCM = 0;
    public static final int IS_FCM = 1 ;

    //POSITIONING
    public static final String OCTOPUSH_REQUEST_LOCATION_CLIENT_KEY = "es.braratra.octopush.request_location";
    public static final int OCTOPUSH_LOCATION_REQUEST_PERMISSION_CLIENT_KEY = 9001;
    public static final int OCTOPUSH_LOCATION_REQUEST_ACTIVATION_CLIENT_KEY = 9002;
    /*
    1- Update interval more than 1 minute
    2- Default update position 12 hours
    3- Update distance 0 meters
    */
    public static final String SERVICE_SEND_LOCATION_NAME = "es.braratra.octopush.OctopushTrackerSendLocationService";
    public static final Integer REQUEST_CODE_ALARM = 111222;
    public static final long TIME_SECOND = 1000;
    /**
     * Millisecond units: a minute is 60 × 1000 = 60000 ms and an hour is 60 × 60000 = 3600000 ms.
     */
    public static final long TIME_MINUTE = 60 * TIME_SECOND;
    public static final long TIME_HOUR = 60 * TIME_MINUTE;
    /**
     * Lower bound on the position interval, 1 × 60000 = 60000 ms, per the note above.
     */
    public static final long DEFAULT_SEND_POSITION_MIN_TIME = 1 * TIME_MINUTE;
    /**
     * Default interval of 12 × 3600000 = 43200000 ms, the twelve hours in the note.
     */
    public static final long DEFAULT_SEND_POSITION_TIME = 12 * TIME_HOUR;
    /**
     * Takes the value of DEFAULT_SEND_POSITION_TIME, so changing that default changes this too.
     */
    public static final long UPDATE_INTERVAL = DEFAULT_SEND_POSITION_TIME;
    /**
     * A zero minimum distance means no position update is held back by how little the device
     * moved.
     */
    public static final float UPDATE_DISTANCE = 0;

    /** SEARCH to obtain location **/
    public static final int REQUEST_CHECK_SETTINGS = 9003;
}
