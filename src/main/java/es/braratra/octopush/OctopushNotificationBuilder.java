/*
 * Builds and posts the library's push notifications: either a plain text one, or one assembled
 * from a template whose title, description, icon, picture and buttons come from an
 * OctopushNotificationInfo. sendTemplateNotification picks a per-template method by name. Each of
 * those passes its subset of fields to buildTemplateNotification and leaves the rest null. The tap
 * and every button point to broadcast PendingIntents made by ackPendingIntent, which carry the
 * push id, the extras map and the chosen action to the receiver. setupNotificationManager creates
 * the channel before each notify, and the shared DONT_STACK_NOTIFICATIONS flag decides request
 * codes and ids.
 */
package es.braratra.octopush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class OctopushNotificationBuilder {
  private static final String LOG_TAG =
      OctopushNotificationBuilder.class.getName();
  /**
   * Shared switch read by both builders: when true, each post gets a random request code and its
   * own id. Nothing in this class changes it, so it stays true.
   */
  private static Boolean DONT_STACK_NOTIFICATIONS = true;

  /**
   * Returns the given title unless it is null or empty. In that case it falls back to the app's
   * label from the package manager, or to "(unknown)" if the package lookup throws and the info
   * stays null.
   */
  public static String getNotificationTitle(Context context, String title) {
    if (title == null || "".equalsIgnoreCase(title)) {
      PackageManager packageManager = context.getPackageManager();
      ApplicationInfo applicationInfo = null;
      try {
        applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
      }
      catch (final PackageManager.NameNotFoundException e) {
      }
      title = (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "(unknown)");
    }

    return title;
  }

  /**
   * Convenience overload that uses the library icon and the shared stacking flag. It takes title
   * before message, while the full overload takes message before title.
   */
  public static void sendSimpleNotification(
      Context context, Intent intentNotification, Integer notificationId, String title, String message, HashMap<String, String> extras) {
    sendSimpleNotification(context, intentNotification, message, title,
                           extras, notificationId, R.drawable.ic_octopush, DONT_STACK_NOTIFICATIONS);
  }

  public static void sendSimpleNotification(
      Context context, Intent intentNotification, String message, String title, HashMap<String, String> extras,
      Integer notificationId, Integer resourceId, Boolean dontStackNotifications) {
    Integer requestCode = 0;
    Integer id = 0;
    // When stacking is off, request code and id both stay 0, so each post replaces the previous
    // notification with id 0 and reuses its PendingIntent slot. When stacking is on, the random
    // request code keeps this notification's PendingIntent apart, because the system matches
    // PendingIntents by intent and request code but ignores extras.
    if (dontStackNotifications) {
      requestCode = new Random().nextInt(Integer.MAX_VALUE);
      id = notificationId;
    }

    // A null button action makes the receiver treat a tap as the main action. The raw
    // notificationId is sent even when the posted id is 0.
    PendingIntent pendingIntent = ackPendingIntent(context, null, notificationId, requestCode, extras);
    Uri defaultSoundUri =
        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    NotificationCompat.Builder notificationBuilder =
        new NotificationCompat.Builder(context, OctopushNotificationConstants.OCTOPUSH_CHANNEL)
            .setContentTitle(getNotificationTitle(context, title))
            .setContentText(message)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
            .setContentIntent(pendingIntent);

    notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
    if (resourceId != null) {
      notificationBuilder.setSmallIcon(resourceId);
    }
    else {
      notificationBuilder.setSmallIcon(R.drawable.ic_octopush);
    }

    // The channel is set up here, just before notify, so a post on Android 8 and later goes to a
    // channel that already exists.
    NotificationManager notificationManager = setupNotificationManager(context);
    // Build the notification and issues it
    if (notificationManager != null) {
      notificationManager.notify(id,
                                 notificationBuilder.build());
    }
  }

  /**
   * Gets the system notification service and, on Android 8 and later, registers the
   * high-importance library channel. Creating a channel whose id already exists keeps the user's
   * importance setting, so calling this before every post does not reset it.
   */
  public static NotificationManager setupNotificationManager(Context context) {
    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel =
          new NotificationChannel(OctopushNotificationConstants.OCTOPUSH_CHANNEL,
                                  context.getString(R.string.octopush_channel),
                                  NotificationManager.IMPORTANCE_HIGH);
      notificationManager.createNotificationChannel(channel);
    }

    return notificationManager;
  }

  /**
   * Assembles a template notification. The large icon and the big picture are downloaded by URL,
   * and the description is shown either as text or as the picture's summary. The default action
   * and up to two buttons become PendingIntents. A null title falls back to the app label; other
   * null fields leave their part out.
   */
  private static void buildTemplateNotification(Context context, Intent intentNotification, Integer notificationId,
                                                String icon, String title, String description, String horizontal,
                                                String defaultAction, String leftAction, String rightAction, HashMap<String, String> extras) {
    String titleNotification = getNotificationTitle(context, title);
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext(), OctopushNotificationConstants.OCTOPUSH_CHANNEL)
        .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS)
        .setSmallIcon(R.drawable.ic_octopush)
        .setContentTitle(titleNotification)
        .setAutoCancel(true);
    builder.setPriority(NotificationCompat.PRIORITY_HIGH);
    NotificationCompat.Style notificationStyle = null;
    Bitmap bitmapIcon = null;
    // The icon is fetched only when it matches Patterns.WEB_URL. Picasso's get() downloads
    // synchronously on the calling thread. A failed download is logged, and the notification goes
    // out without a large icon.
    if (icon != null && !icon.equalsIgnoreCase("") && Patterns.WEB_URL.matcher(icon).matches()) {
      try {
        bitmapIcon = Picasso.with(context)
            .load(icon)
            .get();
        builder.setLargeIcon(bitmapIcon);
      }
      catch (IOException e) {
        String errorMessage = OctopushUtils.getErrorMessage(e, context.getString(R.string.octopush_builder_exception_error));
        Log.e(LOG_TAG, errorMessage);
      }
    }
    // A valid picture URL selects BigPictureStyle. Otherwise the description is shown with
    // BigTextStyle, which also covers image templates whose picture URL is missing or malformed.
    if (horizontal != null && !horizontal.equalsIgnoreCase("") && Patterns.WEB_URL.matcher(horizontal).matches()) {
      // With a description, it becomes both the collapsed text and the expanded picture's summary.
      // Without one, only the picture and the title show.
      if (description != null && !"".equalsIgnoreCase(description)) {
        builder.setContentText(description);
        try {
          notificationStyle = new NotificationCompat.BigPictureStyle()
              .setBigContentTitle(titleNotification)
              .bigPicture(Picasso.with(context)
                              .load(horizontal)
                              .get())
              .setSummaryText(description);
        }
        catch (IOException e) {
          // If the picture fails to load, the style stays null, so the notification shows as a
          // plain one while the content text set above remains.
          String errorMessage = OctopushUtils.getErrorMessage(e, context.getString(R.string.octopush_builder_exception_error));
          Log.e(LOG_TAG, errorMessage);
        }
      }
      else {
        try {
          notificationStyle = new NotificationCompat.BigPictureStyle()
              .setBigContentTitle(titleNotification)
              .bigPicture(Picasso.with(context)
                              .load(horizontal)
                              .get());
        }
        catch (IOException e) {
          String errorMessage = OctopushUtils.getErrorMessage(e, context.getString(R.string.octopush_builder_exception_error));
          Log.e(LOG_TAG, errorMessage);
        }
      }
    }
    else {
      builder.setContentText(description);
      notificationStyle = new NotificationCompat.BigTextStyle().setBigContentTitle(titleNotification).bigText(description);
    }

    // The style is null only when a picture download failed; in that case the default style is
    // kept.
    if (notificationStyle != null) {
      builder.setStyle(notificationStyle);
    }

    // Same stacking rule as the simple notification, except that here id goes only to the buttons,
    // while notify below uses notificationId.
    Integer requestCode = 0;
    Integer id = 0;
    if (DONT_STACK_NOTIFICATIONS) {
      requestCode = new Random().nextInt(Integer.MAX_VALUE);
      id = notificationId;
    }

    PendingIntent pendingIntent = ackPendingIntent(context, defaultAction, notificationId, requestCode, extras);
    builder.setContentIntent(pendingIntent);
    // Each PendingIntent of one notification gets its own request code. The tap uses the base, and
    // the left and right buttons use base+1 and base+2: for example 500, 501 and 502, or 0, 1 and
    // 2 when stacking is off. The counter advances even with no left button, so the right button's
    // code does not depend on it.
    requestCode++;
    if (leftAction != null) {
      addNotificationButton(context, builder, leftAction, id, requestCode, extras);
    }

    requestCode++;
    if (rightAction != null) {
      addNotificationButton(context, builder, rightAction, id, requestCode, extras);
    }

    NotificationManager notificationManager = setupNotificationManager(context);

    if (notificationManager != null) {
      notificationManager.notify(notificationId, builder.build());
    }
  }

  /**
   * Adds one button. Its label is the string resource named like the action, its PendingIntent
   * carries that action to the receiver, and the blank drawable is its icon.
   */
  public static void addNotificationButton(
      Context context, NotificationCompat.Builder builder, String action, int notificationId, int requestCode, Map extras) {
    PendingIntent pendingIntent = ackPendingIntent(context, action, notificationId, requestCode, extras);
    // BÚSQUEDA DEL NOMBRE Y DE LA LABEL DE LA ACTION A PARTIR DE SU NOMBRE
    builder.addAction(R.drawable.blank, getButtonString(context, action), pendingIntent);
  }

  /**
   * Builds the broadcast sent when the notification or one of its buttons is tapped. The action
   * string is the app's package name plus the receiver suffix. The extras carry the push extras
   * map, the request code, the package name, the id as text and the button action, which may be
   * null.
   */
  private static PendingIntent ackPendingIntent(Context context, String buttonAction, Integer notificationId, Integer requestCode, Map extras) {
    Intent intent = new Intent(context.getPackageName() + "." + OctopushNotificationConstants.OCTOPUSH_RECEIVER);
    intent.putExtra(OctopushNotificationConstants.EXTRAS_INTENT, (HashMap) extras);
    intent.putExtra(OctopushNotificationConstants.OCTOPUSH_REQUEST, requestCode);
    intent.putExtra(OctopushNotificationConstants.PACKAGE_ID, context.getPackageName());
    // The id is stored as a String; the receiver reads it with getString and parses it with
    // Integer.valueOf. A null id arrives as the text "null".
    intent.putExtra(OctopushNotificationConstants.OCT_IDPUSH, notificationId + "");
    intent.putExtra(OctopushNotificationConstants.BTN_ACTION, buttonAction);
    // From Android 8, implicit broadcasts do not reach receivers declared in the manifest, so the
    // intent names the receiver class held in OctopushSession.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      intent.setClass(context, OctopushSession.getInstance().getReceiverClass());
    }
    // FLAG_ONE_SHOT lets each PendingIntent be sent only once. The request code is what keeps it
    // from matching another notification's PendingIntent.
    return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
  }

  /**
   * Looks up a string resource whose name equals the action. getIdentifier returns 0 when none
   * exists, getString(0) then throws, and the no_value string is used instead.
   */
  private static String getButtonString(Context context, String buttonAction) {
    String packageName = context.getPackageName();
    int resourceId = context.getResources().getIdentifier(buttonAction, "string", packageName);
    String textAction;
    try {
      textAction = context.getString(resourceId);
    }
    catch (Exception e) {
      textAction = context.getString(R.string.no_value);
    }

    return textAction;
  }

  /**
   * Dispatches by template name to the matching sender. An unknown name posts nothing, and a null
   * name throws NullPointerException, as any switch on a String does.
   */
  public static void sendTemplateNotification(
      Context context, Intent intentNotification, String template, HashMap<String, String> extras, OctopushNotificationInfo octopushNotificationInfo) {
    switch (template) {
      case OctopushNotificationConstants.PUSH_TITLE_DESCRIPTION_BUTTONS:
        sendTitleDescriptionButtonsNotification(context, intentNotification, extras, octopushNotificationInfo);
        break;
      case OctopushNotificationConstants.PUSH_DESCRIPTION:
        sendDescriptionNotification(context, intentNotification, extras, octopushNotificationInfo);
        break;
      case OctopushNotificationConstants.PUSH_TITLE_DESCRIPTION:
        sendTitleDescriptionNotification(context, intentNotification, extras, octopushNotificationInfo);
        break;
      case OctopushNotificationConstants.PUSH_TITLE_IMAGE_DESCRIPTION:
        sendTitleImageDescriptionNotification(context, intentNotification, extras, octopushNotificationInfo);
        break;
      case OctopushNotificationConstants.PUSH_TITLE_IMAGE_DESCRIPTION_BUTTONS:
        sendTitleImageDescriptionButtonsNotification(context, intentNotification, extras, octopushNotificationInfo);
        break;
      case OctopushNotificationConstants.PUSH_TITLE_IMAGE:
        sendTitleImageNotification(context, intentNotification, extras, octopushNotificationInfo);
        break;
    }
  }

  /**
   * Description-only template: the title is passed as null, so the app label is shown, and no
   * picture or buttons are used.
   */
  public static void sendDescriptionNotification(
      Context context,
      Intent intentNotification,
      HashMap<String, String> extras,
      OctopushNotificationInfo octopushNotificationInfo) {
    buildTemplateNotification(context, intentNotification, octopushNotificationInfo.getNotificationId(),
                              octopushNotificationInfo.getIcon(), null, octopushNotificationInfo.getDescription(),
                              null, octopushNotificationInfo.getPushAction(), null, null, extras);
  }

  public static void sendTitleDescriptionNotification(
      Context context,
      Intent intentNotification,
      HashMap<String, String> extras,
      OctopushNotificationInfo octopushNotificationInfo) {
    buildTemplateNotification(context, intentNotification, octopushNotificationInfo.getNotificationId(),
                              octopushNotificationInfo.getIcon(), octopushNotificationInfo.getTitle(), octopushNotificationInfo.getDescription(),
                              null, octopushNotificationInfo.getPushAction(), null, null, extras);
  }

  public static void sendTitleDescriptionButtonsNotification(
      Context context,
      Intent intentNotification,
      HashMap<String, String> extras,
      OctopushNotificationInfo octopushNotificationInfo) {
    buildTemplateNotification(context, intentNotification, octopushNotificationInfo.getNotificationId(),
                              octopushNotificationInfo.getIcon(), octopushNotificationInfo.getTitle(), octopushNotificationInfo.getDescription(),
                              null, octopushNotificationInfo.getPushAction(), octopushNotificationInfo.getLeftAction(),
                              octopushNotificationInfo.getRightAction(), extras);
  }

  /**
   * Title-and-picture template: the description is null. With a valid picture URL, only the title
   * and picture show; without one, the text style has no body.
   */
  public static void sendTitleImageNotification(
      Context context,
      Intent intentNotification,
      HashMap<String, String> extras,
      OctopushNotificationInfo octopushNotificationInfo) {
    buildTemplateNotification(context, intentNotification, octopushNotificationInfo.getNotificationId(),
                              octopushNotificationInfo.getIcon(), octopushNotificationInfo.getTitle(), null,
                              octopushNotificationInfo.getHorizontal(), octopushNotificationInfo.getPushAction(), null, null, extras);
  }

  public static void sendTitleImageDescriptionNotification(
      Context context,
      Intent intentNotification,
      HashMap<String, String> extras,
      OctopushNotificationInfo octopushNotificationInfo) {
    buildTemplateNotification(context, intentNotification, octopushNotificationInfo.getNotificationId(),
                              octopushNotificationInfo.getIcon(), octopushNotificationInfo.getTitle(), octopushNotificationInfo.getDescription(),
                              octopushNotificationInfo.getHorizontal(), octopushNotificationInfo.getPushAction(), null, null, extras);
  }

  /**
   * The fullest template, passing every field including the picture and both button actions.
   */
  public static void sendTitleImageDescriptionButtonsNotification(
      Context context,
      Intent intentNotification,
      HashMap<String, String> extras,
      OctopushNotificationInfo octopushNotificationInfo) {
    buildTemplateNotification(context, intentNotification, octopushNotificationInfo.getNotificationId(),
                              octopushNotificationInfo.getIcon(), octopushNotificationInfo.getTitle(), octopushNotificationInfo.getDescription(),
                              octopushNotificationInfo.getHorizontal(), octopushNotificationInfo.getPushAction(), octopushNotificationInfo.getLeftAction(),
                              octopushNotificationInfo.getRightAction(), extras);
  }
}
