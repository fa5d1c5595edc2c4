package es.braratra.octopush;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.Locale;

/**
 * This is an auxiliary class for help the {@link Octopush} with some aspects easier
 */
public class OctopushUtils {

    private final static String LOG_TAG = OctopushUtils.class.getName();

    //--------------------
    // PRIVATE
    //--------------------

    /**
     * Obtain the type of the device using {@link OctopushConstants}
     * @return an {@link Integer} with the {@link OctopushConstants} right code
     */
    static Integer getDeviceType() {
        return OctopushConstants.DEVICE_TYPE;
    }

    /**
     * Obtain the default language from the Device
     * @return an {@link String} with the language
     */
    static String getDefaultLanguage(){
        return Locale.getDefault().toString();
    }

    /**
     * Obtain the OS version the Device is using.
     * @return an {@link String} with the version
     */
    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Obtain the name of the device in the "manufacturer model" format.
     * @return an {@link String} with the Device name
     */
    static String getDeviceName(){
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker when the model already starts with it, e.g. manufacturer
        // "Acme" and model "Acme X1" gives "Acme X1", not "Acme Acme X1".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Returns "" for null or empty input and upper-cases only the first character, leaving the
     * rest untouched.
     */
    private static String capitalize(String string) {
        if (string == null || string.length() == 0) {
            return "";
        }
        char first = string.charAt(0);
        if (Character.isUpperCase(first)) {
            return string;
        } else {
            return Character.toUpperCase(first) + string.substring(1);
        }
    }

    //--------------------
    // PUBLIC
    //--------------------

    /**
     * Retrieve the version of the app in the format of "packagename-versionString-versionCode".
     * If the packageManager info can not be retrieved from Context, then the only the packagename
     * will be returned.
     *
     * @param context A valid {@link Context}
     * @return A {@link String} with the version of the app.
     */
    public static String getAppVersion(Context context) {
        // Stays null when no context is given, so callers must handle a null result.
        String version = null;
        if (context != null) {
            String packageName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = null;
            try {
                packageInfo = pm.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package is only logged; the result then falls back to the bare package
                // name.
                e.printStackTrace();
            }
            // Example: package "a.b", versionName "1.2", versionCode 5 gives "a.b-1.2-5".
            version = (packageInfo != null) ? (packageName + "-" + packageInfo.versionName + "-" + packageInfo.versionCode) : packageName;
        }
        return version;
    }

    /**
     * Open and application using a {@link Context} and teh packageName
     *
     * @param context A {@link Context}
     * @param packageName The package name of the application to open.
     * @return a Intent object, to querying the package manager.
     */
    public static Intent getOpenIntent(Context context, String packageName) {
        final PackageManager pm = context.getPackageManager();
        // The launcher activity of packageName; getLaunchIntentForPackage returns null for an unknown
        // package, which throws here.
        ComponentName cn = new ComponentName(packageName, pm.getLaunchIntentForPackage(packageName).getComponent().getClassName());
        Intent openIntent = new Intent(Intent.ACTION_MAIN);
        openIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK is required when starting an activity from a non-Activity context.
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        openIntent.setComponent(cn);
        // The activity is started here as a side effect, not only built and returned.
        context.startActivity(openIntent);
        return openIntent;
    }

    /**
     * Obtains and error message
     *
     * @param e An {@link Exception}
     * @param errorMessage An default {@link String} for show a message
     * @return A {@link String} with the error message from the {@link Exception}
     */
    @SuppressWarnings("UnnecessaryLocalVariable")
    public static String getErrorMessage(Exception e, String errorMessage){
        String result = errorMessage;
        // The exception message wins over the default only when both the exception and its message
        // are non-null.
        if(e != null && e.getMessage() != null){
            result = e.getMessage();
        }
        return result;
    }


    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     *
     * @return true if the Gplay Services are available, false otherwise
     */
    protected static boolean checkPlayServices(Context context) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                if (context instanceof Activity) {
                    // The dialog can only be shown from an Activity; other contexts get false with
                    // no prompt. 9000 is the request code passed with the dialog.
                    apiAvailability.getErrorDialog((Activity) context, resultCode, OctopushConstants.PLAY_SERVICES_RESOLUTION_REQUEST).show();
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Valid if the device have a location manager enabled and offer it
     *
     * @param context A {@link Context}
     *
     * @return a boolean representing the flag with this result
     */
    public static boolean isLocationManagerEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider being on counts as enabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Start the Alarm Tracker for Geopositioning feature. Currently does nothing.
     *
     * @param context The context in which we are going to work.
     */
    public static void startAlarmTracker(Context context) {
    }

    /**
     * Valid if the image or template received is a octopush's one to valid
     *
     * @param templateName A {@link String} with the name of the template.
     *
     * @return A {@link Boolean} with the result
     */
    public static boolean isOctopushTemplate(String templateName) {
        // Exact, case-sensitive match against the fixed list of template names; null or empty
        // gives false.
        return ((templateName != null) && !templateName.isEmpty() &&
                (templateName.equals("PUSH_DESCRIPTION") ||
                        templateName.equals("PUSH_TITLE_DESCRIPTION") ||
                        templateName.equals("PUSH_TITLE_DESCRIPTION_BUTTONS") ||
                        templateName.equals("PUSH_TITLE_IMAGE") ||
                        templateName.equals("PUSH_TITLE_IMAGE_DESCRIPTION") ||
                        templateName.equals("PUSH_TITLE_IMAGE_DESCRIPTION_BUTTONS")));
    }

}
