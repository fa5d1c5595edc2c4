/*
 * Controls periodic location tracking: it checks and requests the fine location permission, asks
 * the user to turn on location settings, and schedules the tracker service with AlarmManager.
 * startTracking stores the tracker flag and interval in the session, can start the service at
 * once, and sets one one-shot alarm. Each alarm-started run of the service calls programNextAlarm
 * again, so the alarms form a chain. stopTracking clears the flag and cancels the pending alarm.
 * Every method reaches the context through OctopushSession, so the session must have been
 * initialized first.
 */
package es.braratra.octopush;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to controls the device locations.
 */
public class OctopushTrackerManager {

    /**
     * Created lazily by getInstance and shared after that.
     */
    private static OctopushTrackerManager octopushTrackerManager;

    //Singleton
    public static OctopushTrackerManager getInstance() {
        if (octopushTrackerManager == null) {
            octopushTrackerManager = new OctopushTrackerManager();
        }
        return octopushTrackerManager;
    }

    private OctopushTrackerManager() {
    }


    //Public methods

    /**
     * Method to ask if you need permissions.
     *
     * @return Boolean´s pair that indicates if it's need request permissions.
     */
    public Pair<Boolean, List<String>> needPermissions(Activity activity) {
        // Only fine location is checked.
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

        List<String> listPermissions = new ArrayList<String>();

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                listPermissions.add(permission);
            }
        }

        // The first value is whether any permission is missing, the second is the missing ones;
        // with fine location granted the result is (false, []).
        return new Pair<>(!listPermissions.isEmpty(), listPermissions);
    }

    /**
     * Method to request the given permissions.
     * @param activity The activity that executes the request.
     * @param listPermissions List of permissions to request.
     */
    public void requestPermission(Activity activity, List<String> listPermissions) {
        // The outcome reaches the activity's onRequestPermissionsResult with
        // OCTOPUSH_LOCATION_REQUEST_PERMISSION_CLIENT_KEY as the request code.
        ActivityCompat.requestPermissions(activity, listPermissions.toArray(new String[listPermissions.size()]), OctopushConstants.OCTOPUSH_LOCATION_REQUEST_PERMISSION_CLIENT_KEY);
    }

    public void requestLocationSettings(final Activity activity) {

        // This request only describes the settings to check; no updates are requested with it.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(3000L);
        locationRequest.setFastestInterval(5000L);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        builder.setAlwaysShow(true);

        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(activity)
                .addApi(LocationServices.API)
                .build();

        // This client exists only for the settings check and is disconnected in the result
        // callback.
        googleApiClient.connect();

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(
                googleApiClient,
                builder.build()
        );

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
                googleApiClient.disconnect();
                Status status = locationSettingsResult.getStatus();

                // Only RESOLUTION_REQUIRED opens the settings dialog; every other status is
                // ignored. The user's answer reaches the activity's onActivityResult with
                // REQUEST_CHECK_SETTINGS.
                if (LocationSettingsStatusCodes.RESOLUTION_REQUIRED == status.getStatusCode()) {
                    try {
                        status.startResolutionForResult(activity, OctopushConstants.REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException ex) {
                        Log.e("Octopush", ex.getMessage());
                    }
                }
            }
        });
    }

    public void startTracking(OctopushTracker tracker) {

        // Cancelling first keeps only one alarm chain alive. The flag it writes as false is
        // overwritten on the next lines.
        stopTracking();

        //Initialize variables
        OctopushSession octopushSession = OctopushSession.getInstance();
        Context context = octopushSession.getOctopushContext();

        octopushSession.setTrackerEnabled(true, true);
        // The session turns a null or sub-minute interval into the default;
        // OctopushTracker.Builder leaves the interval null when it is under a minute, so that case
        // ends up with the default.
        octopushSession.setTrackerInterval(tracker.getInterval(), true);

        if (tracker.getSendImmediately()) {
            // The service is flagged as immediate so it does not schedule an alarm itself, because
            // programNextAlarm below already does.
            immediatelyLocation(context);
        }

        programNextAlarm(context);
    }


    private void immediatelyLocation(Context context) {
        final Intent intent = new Intent(context, OctopushTrackerSendLocationService.class);
        intent.putExtra(OctopushTrackerSendLocationService.INMEDIATELY_KEY, true);
        // From API 26 the service must be started as a foreground service; it calls
        // startForeground in its onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            context.startForegroundService(intent);
        else
            context.startService(intent);
    }


    public void programNextAlarm(Context context) {
        // Reads the stored interval, so each alarm set from the service uses the last saved value.
        Long interval = OctopushSession.getInstance().getTrackerInterval(true);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (null != alarmManager) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                // One-shot exact alarm at now plus interval: with 300000 ms it fires five minutes
                // from now, and the service it starts sets the next one.
                alarmManager.setExact(
                        AlarmManager.RTC_WAKEUP,
                        System.currentTimeMillis() + interval,
                        getPendingLocation(context, 0));
                // Recomputed only for the log line, so it can differ by a few milliseconds from
                // the time actually set.
                Long timestamp = System.currentTimeMillis() + interval;
                Log.i("octopush", "Next alarm: Interval " + interval);
                Log.i("octopush", "Next alarm: Timestamp " + timestamp);
            } else {
                alarmManager.set(
                        AlarmManager.RTC_WAKEUP,
                        System.currentTimeMillis() + interval,
                        getPendingLocation(context, 0));
            }
        }
    }

    public void stopTracking() {
        OctopushSession octopushSession = OctopushSession.getInstance();
        Context context = octopushSession.getOctopushContext();
        octopushSession.setTrackerEnabled(false, true);
        // Checking with FLAG_NO_CREATE avoids creating a PendingIntent only to cancel it.
        if (isAlarmRunning(context)) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (null != alarmManager) {
                alarmManager.cancel(getPendingLocation(context, 0));
            }
        }
    }


    //Private methods

    /**
     * An alarm is pending while its PendingIntent exists, whether or not the service is running.
     */
    private boolean isAlarmRunning(final Context context) {
        return getPendingLocation(context, PendingIntent.FLAG_NO_CREATE) != null;
    }

    /**
     * The intent and request code must match the ones used in programNextAlarm, so that cancel
     * finds the same PendingIntent. From API 26 an alarm may start the service only as a foreground
     * service, as immediatelyLocation does.
     */
    private PendingIntent getPendingLocation(final Context context, final int flags) {
        final Intent intent = new Intent(context, OctopushTrackerSendLocationService.class);
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? PendingIntent.getForegroundService(context, OctopushConstants.REQUEST_CODE_ALARM, intent, flags)
                : PendingIntent.getService(context, OctopushConstants.REQUEST_CODE_ALARM, intent, flags);
    }
}
