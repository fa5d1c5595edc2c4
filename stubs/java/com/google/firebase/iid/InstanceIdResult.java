// Stand-in for Firebase's InstanceIdResult, written from this app's calls (Firebase instance id is not rebuilt here).
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
