// Stand-in for Firebase Messaging's FirebaseMessagingService, written from this app's calls (Firebase messaging is not rebuilt here).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** A plain service: nothing delivers pushes here; tests call the callbacks directly. */
public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
