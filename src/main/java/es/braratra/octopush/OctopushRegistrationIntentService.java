/*
 * Keeps a service running that gets the Firebase instance-id token and, when the session has a
 * pending register attempt or the device is already registered, registers the device with the
 * Octopush backend. All the work starts in onCreate. On Android O and later the service first runs
 * in the foreground with a blank notification. It then asks Firebase for the instance id, and the
 * success listener stores the token, may call sendRegistrationToServer, and stops the service. The
 * register result is reported through the octopushCallback field, which sendRegistrationToServer
 * sets just before the asynchronous API call.
 */
package es.braratra.octopush;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import es.braratra.octopush.service.OctopushBinder;

/**
 * Service that obtains the push token and registers the device with the Octopush service.
 */
public class OctopushRegistrationIntentService extends Service {
    private static final String LOG_TAG = OctopushRegistrationIntentService.class.getName();

    /**
     * Notification id passed to startForeground; it is only used on Android O and later.
     */
    private static final int REGISTRATION_FOREGROUND_ID = 1414;

    public static final String DEVICE_EXTRA = "DEVICE_EXTRA";

    /**
     * Set by sendRegistrationToServer to the pending attempt's callback, or to null when there is
     * no pending attempt. The API listener reads this field when the call finishes, so a later
     * registration would replace the callback of an earlier one that is still in flight.
     */
    private OctopushCallback.Empty octopushCallback;

    private final OctopushBinder octopushBinder = new OctopushBinder();

    @Override
    public IBinder onBind(Intent intent) {
        // The binder is given this service before it is returned, so a bound client gets an
        // instance tied to this service.
        octopushBinder.onBind(this);
        return octopushBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. Recreation runs
        // onCreate again, and so the token request runs again.
        return START_STICKY;
    }

    /**
     * On Android O and later this restarts the service through startForegroundService, which needs
     * startForeground to be called soon after; onCreate does that on the same versions. Below O
     * this method does nothing.
     */
    public void forceForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(this, new Intent(this, OctopushRegistrationIntentService.class));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            OctopushNotificationBuilder.setupNotificationManager(this);
            // The notification has empty title and text on the "OCTOPUSH_CHANNEL" channel. The
            // channel setup call comes just before it.
            startForeground(REGISTRATION_FOREGROUND_ID, new NotificationCompat
                    .Builder(this, "OCTOPUSH_CHANNEL")
                    .setSmallIcon(R.drawable.ic_octopush)
                    .setContentTitle("")
                    .setContentText("")
                    .build());
        }

        final OctopushSession octopushSession = OctopushSession.getInstance();
        // If the instance id can't be requested, a pending registration attempt is marked as not registered.
        try {
            // The lock is the static class-name string, so it is shared by every instance. It only
            // covers queuing the request; the success listener runs later, outside the lock.
            synchronized (LOG_TAG) {
                FirebaseInstanceId.getInstance().getInstanceId()
                        .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                            @Override
                            public void onSuccess(InstanceIdResult instanceIdResult) {
                                octopushSession.setToken(instanceIdResult.getToken(), true);
                                // An already registered device also re-sends its registration, so
                                // a new token reaches the backend even without a pending attempt.
                                if (octopushSession.isTryRegister() || octopushSession.isRegistered(true)) {
                                    sendRegistrationToServer();
                                }
                                // All the work runs in onCreate: stopping lets the next start
                                // (a new token) run it again.
                                stopSelf();
                            }
                        });
            }
        } catch (Exception e) {
            // Only a pending attempt is marked as not registered, and its caller is told. A device
            // that was registered earlier keeps that state.
            if (octopushSession.isTryRegister()) {
                octopushSession.setRegistered(false, true);
                OctopushCallback.Empty callback = octopushSession.getTryRegister().getCallback();
                if (callback != null) {
                    callback.onError(new OctopushError(null, e.getMessage()));
                }
            }
            stopSelf();
        }

        // Notify that registration has completed.
        Intent registrationComplete = new Intent("registrationComplete");

        // The broadcast is sent as soon as onCreate has queued the token request or caught its
        // exception. It does not wait for the success listener.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * Registers the device in the Octopush backend, notifying the pending register callback if there is one.
     */
    private void sendRegistrationToServer() {
        final OctopushSession session = OctopushSession.getInstance();
        String userId;
        // A pending attempt supplies both the user id and the callback. Otherwise the stored user
        // id is used and no callback is told the outcome.
        if (session.isTryRegister()) {
            userId = session.getTryRegister().getUserId();
            octopushCallback = session.getTryRegister().getCallback();
        } else {
            userId = session.getUserId(true);
            octopushCallback = null;
        }

        // The token is not a constructor argument; it is set on the next line from the value the
        // success listener has just stored.
        OctopushDeviceDTO deviceDTO = new OctopushDeviceDTO(
                userId,
                session.getDeviceUUID(false),
                session.getAppKey(),
                session.getAppVersion(),
                OctopushConstants.IS_FCM
        );
        deviceDTO.setToken(session.getToken(true));

        // Both listener methods forward to the octopushCallback field and do nothing when it is
        // null.
        new OctopushDeviceApiManager().register(deviceDTO, new OctopushRegisterApiListener() {
            @Override
            public void onSuccess() {
                if (octopushCallback != null) {
                    octopushCallback.onSuccess();
                }
            }

            @Override
            public void onError(OctopushError error) {
                if (octopushCallback != null) {
                    octopushCallback.onError(error);
                }
            }
        });
    }
}
