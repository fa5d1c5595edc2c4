// Stand-in for Firebase's FirebaseInstanceId, written from this app's calls (Firebase instance id is not rebuilt here).
package com.google.firebase.iid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/** Instance id and token made once per install and kept in this stand-in's own preferences. */
public class FirebaseInstanceId {
    private static final String PREFS = "com.google.firebase.iid.standin";

    private final Context context;

    private FirebaseInstanceId(Context context) {
        this.context = context;
    }

    /** Bound to the running Application, as the default app would be; throws when there is none. */
    public static FirebaseInstanceId getInstance() {
        Application app;
        try {
            // Real getInstance needs an initialized default FirebaseApp instead.
            app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running Application for FirebaseInstanceId", e);
        }
        if (app == null) {
            throw new IllegalStateException("No running Application for FirebaseInstanceId");
        }
        return new FirebaseInstanceId(app);
    }

    public Task<InstanceIdResult> getInstanceId() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        final String id;
        final String token;
        synchronized (FirebaseInstanceId.class) {
            if (!prefs.contains("token")) {
                String newId = UUID.randomUUID().toString().replace("-", "");
                prefs.edit()
                        .putString("id", newId)
                        .putString("token", newId + ":" + UUID.randomUUID().toString().replace("-", ""))
                        .commit();
            }
            id = prefs.getString("id", null);
            token = prefs.getString("token", null);
        }
        // Completes at once, unlike the real call, which contacts Firebase.
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
    }
}
