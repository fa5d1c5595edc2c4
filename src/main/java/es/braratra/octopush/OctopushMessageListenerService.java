/*
 * Receives Firebase messaging events. A new token starts OctopushRegistrationIntentService, and an
 * incoming message becomes a notification only when its extras carry a non-empty template value.
 */
package es.braratra.octopush;

import android.content.Intent;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;

public class OctopushMessageListenerService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Intent intentService = new Intent(this, OctopushRegistrationIntentService.class);

        // From Android O on, a service started from the background must use
        // startForegroundService, and that service must then call startForeground soon after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intentService);
        } else {
            startService(intentService);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        HashMap<String, String> extras = OctopushTemplateBuilder.getExtras(remoteMessage);
        String template = extras.get("#OCT#_TEMP");
        // A message without that key, or with an empty value, is dropped without a notification.
        if(template != null && !template.isEmpty()){
            OctopushNotificationBuilder.sendTemplateNotification(getApplicationContext(), null, template, extras, new OctopushNotificationInfo(template, extras));
        }
    }
}
