// Stand-in for Firebase's FirebaseInstanceIdService, written from this app's calls (Firebase instance id is not rebuilt here).
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** A plain service: the token never refreshes by itself here; tests call onTokenRefresh directly. */
public class FirebaseInstanceIdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onTokenRefresh() {
    }
}
