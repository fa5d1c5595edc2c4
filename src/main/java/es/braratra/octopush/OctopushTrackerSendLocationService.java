/*
 * Runs when the tracker alarm fires or an immediate send is asked for, fetches one position, sends
 * it through OctopushDeviceApiManager, then shuts its tracker down and stops itself. From API 26
 * it runs in the foreground with a blank notification. onStartCommand builds a tracker, which
 * connects at once, and handleStart sends a cached fix or requests updates. onConnected tries the
 * last known location, then live updates if location is enabled, and otherwise broadcasts a local
 * intent asking the app to prompt activation. Runs started by the alarm schedule the next alarm,
 * while immediate runs do not.
 */
package es.braratra.octopush;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Tracker service. Sends the location to set interval.
 */
public class OctopushTrackerSendLocationService extends Service {

    private final static String LOG_TAG = OctopushTrackerSendLocationService.class.getName();

    public static final String INMEDIATELY_KEY = "INMEDIATELY_KEY";
    private static final int TRACKER_FOREGROUND_ID = 1515;

    private OctopushTrackerLocation tracker;
    private TrackerLocationListener trackerLocationListener;

    public OctopushTrackerSendLocationService() {
    }

    @Override
    public void onCreate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Called before the notification is built on the OCTOPUSH_CHANNEL channel.
            OctopushNotificationBuilder.setupNotificationManager(this);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "OCTOPUSH_CHANNEL")
                    .setSmallIcon(R.drawable.ic_octopush)
                    .setContentTitle("")
                    .setContentText("");
            Notification notification = builder.build();

            // A service started with startForegroundService has to call startForeground soon after
            // it starts.
            startForeground(TRACKER_FOREGROUND_ID, notification);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the tracker's client when the service is destroyed before a send has finished.
        finish();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The tracker is kept across start commands until finish clears it; a new one is built
        // after that.
        initTracker();

        // On a run with a new tracker there is no cached fix and the client is not yet connected,
        // so requestLocation only starts the connection and the fix is then fetched in
        // onConnected.
        handleStart(intent, startId);

        final boolean isInmediately = intent.getBooleanExtra(INMEDIATELY_KEY, false);

        // Only alarm-started runs schedule the next alarm, so an immediate send does not start a
        // second chain.
        if (!isInmediately) {
            OctopushTrackerManager.getInstance().programNextAlarm(this);
        }

        // Not restarted if killed; the next alarm starts it again.
        return START_NOT_STICKY;
    }


    private void initTracker() {
        if (tracker == null) {
            tracker = new OctopushTrackerLocation(getApplicationContext(), getConnectCallBack());
        }
    }

    public void handleStart(Intent intent, int startId) {

        Location location = getTracker().getLastLocation();

        if (location == null) {
            getTracker().requestLocation(getTrackerLocationListener());
        } else {
            sendOctopushLocation(getApplicationContext(), new OctopushDevicePosition(location));
        }
    }

    public OctopushTrackerLocation getTracker() {
        return tracker;
    }


    private TrackerLocationListener getTrackerLocationListener() {
        if (trackerLocationListener == null) {
            trackerLocationListener = new TrackerLocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (location != null) {
                        sendOctopushLocation(getApplicationContext(), new OctopushDevicePosition(location));
                        // Updates stop after the first non-null fix, so each run sends one
                        // position.
                        tracker.stopRequestLocation();
                    }
                }
            };
        }

        return trackerLocationListener;
    }

    public GoogleApiClient.ConnectionCallbacks getConnectCallBack() {
        return new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(@Nullable Bundle bundle) {
                if (tracker != null) {
                    Location location = tracker.getLastLoc();

                    if (location != null) {
                        sendOctopushLocation(getApplicationContext(), new OctopushDevicePosition(location));
                        tracker.stopRequestLocation();

                    } else {

                        if (OctopushUtils.isLocationManagerEnabled(getApplicationContext())) {
                            tracker.requestLocation(getTrackerLocationListener());

                        } else {
                            // A local broadcast only reaches receivers registered in the same app;
                            // the extra carries the activation request code for the receiver.
                            final Intent intent = new Intent("es.braratra.octopush.request_location");
                            intent.putExtra("OCTOPUSH_REQUEST", OctopushConstants.OCTOPUSH_LOCATION_REQUEST_ACTIVATION_CLIENT_KEY);
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                        }
                    }
                }
            }

            @Override
            public void onConnectionSuspended(int i) {

            }
        };
    }


    /**
     * Once the position call finishes, the tracker is shut down and the service stops. The next
     * alarm starts it again with a new tracker.
     */
    private void sendOctopushLocation(Context context, OctopushDevicePosition position) {
        final OctopushDeviceApiManager deviceApiManager = new OctopushDeviceApiManager();

        deviceApiManager.registerPosition(position, new OctopushDeviceApiManager.OctopushAPIPositionListener() {
            @Override
            public void onFinish() {
                // finish runs before stopSelf; the onDestroy call to finish that follows then does
                // nothing, because the tracker is already null.
                finish();
                stopSelf();
            }
        });
    }

    private void finish() {
        if (getTracker() != null) {
            getTracker().finish();
            this.tracker = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    public interface TrackerLocationListener {

        void onLocationChanged(Location location);
    }
}
