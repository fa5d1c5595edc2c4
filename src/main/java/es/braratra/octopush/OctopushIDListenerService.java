/*
 * When the Firebase instance id token refreshes, binds OctopushRegistrationIntentService through
 * the application context, asks it to go foreground once connected, then unbinds. BIND_AUTO_CREATE
 * creates the service if it is not already running.
 */
package es.braratra.octopush;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.firebase.iid.FirebaseInstanceIdService;

import es.braratra.octopush.service.OctopushBinder;

public class OctopushIDListenerService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        Context contextApplication = OctopushSession.getInstance().getOctopushContext();

        // Binds the registration service, whose binder is an OctopushBinder holding it.
        Intent intent = new Intent(contextApplication, OctopushRegistrationIntentService.class);
        ServiceConnection serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName className, IBinder iBinder) {
                // The instanceof check skips the foreground call for any other binder, but the
                // connection is still released below.
                if (iBinder instanceof OctopushBinder) {
                    OctopushRegistrationIntentService octopushRegistrationIntentService = ((OctopushBinder) iBinder).getService();
                    if(octopushRegistrationIntentService != null) {
                        octopushRegistrationIntentService.forceForeground();
                    }
                }
                // Unbinding inside the callback keeps the binding only for this one request, so no
                // connection is left open.
                contextApplication.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        contextApplication.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }
}
