/*
 * Handles the broadcast sent when a library notification or one of its buttons is tapped. It
 * reports the push id back through OctopushAckApiManager, then opens the app named in the intent
 * and removes the notification. The ack runs with a listener that only logs, and the action
 * handling does not wait for it.
 */
package es.braratra.octopush;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.legacy.content.WakefulBroadcastReceiver;

import java.util.HashMap;

/**
 * Recibe el id del push que fue añadido en el PendingIntent,
 * confirma su recepción y después abre la actividad principal.
 */
public class OctopushReceiver extends WakefulBroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {

    if (intent != null) {
      if (intent.getExtras() != null) {
        final OctopushAckApiManager octopushAckApiManager = new OctopushAckApiManager();
        // ackPendingIntent wrote the id as a String extra, so it is read with getString.
        octopushAckApiManager.ack(intent.getExtras().getString(OctopushNotificationConstants.OCT_IDPUSH), new OctopushAckApiManager.OctopushAckListener() {
          @Override public void onSuccess() {
            Log.i("Octopush", "ACK SUCCESS");
          }

          @Override public void onError(OctopushError error) {
            Log.e("Octopush", "ACK ERROR: " + error.getDescription());
          }
        });

      }
      handleNotificationActions(context, intent);
    }
  }

  private void handleNotificationActions(Context context, Intent intent) {
    if (intent != null && intent.getExtras() != null) {
      // A button tap carries its action name. A body tap has a null BTN_ACTION and is routed as
      // MAIN_ACTION. The extras map was put in as a Serializable HashMap and is cast back.
      if (intent.getExtras().getString(OctopushNotificationConstants.BTN_ACTION) != null) {
        handleActions(context, intent.getExtras().getString(OctopushNotificationConstants.BTN_ACTION), intent, (HashMap) intent.getExtras().get(OctopushNotificationConstants.EXTRAS_KEY));
      }
      else {
        handleActions(context, OctopushNotificationConstants.MAIN_ACTION, intent, (HashMap) intent.getExtras().get(OctopushNotificationConstants.EXTRAS_KEY));
      }
    }
  }

  public void handleActions(Context context, String actionReference, Intent intent, HashMap<String, String> extras) {
    // Only the default case exists, so every action, named or main, opens the app.
    switch (actionReference) {
      case OctopushNotificationConstants.MAIN_ACTION:
      default:
        performDefaultBehaviour(context, intent);
        break;
    }
  }

  public void performDefaultBehaviour(Context context, Intent intent) {
    Intent launchIntent = OctopushUtils.getOpenIntent(context, intent.getStringExtra(OctopushNotificationConstants.PACKAGE_ID));
    if (launchIntent != null) {
      context.startActivity(launchIntent);
      // The id text is parsed back into the integer notification id used to cancel the
      // notification.
      this.closeNotification(context, Integer.valueOf(intent.getStringExtra(OctopushNotificationConstants.OCT_IDPUSH)));
    }
  }

  public void closeNotification(Context context, Integer notificationId) {
    // ACTION_CLOSE_SYSTEM_DIALOGS collapses the notification shade before the notification is
    // cancelled.
    context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    NotificationManager notificationManager = (NotificationManager) (context.getSystemService(Context.NOTIFICATION_SERVICE));
    if (notificationManager != null) {
      notificationManager.cancel(notificationId);
    }
  }
}
