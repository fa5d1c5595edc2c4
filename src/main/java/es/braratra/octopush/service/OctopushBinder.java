package es.braratra.octopush.service;

import android.os.Binder;

import es.braratra.octopush.OctopushRegistrationIntentService;

import java.lang.ref.WeakReference;

/**
 * Binder giving access to the {@link OctopushRegistrationIntentService} through a weak reference.
 */
public class OctopushBinder extends Binder{

    /**
     * Held weakly so the binder does not keep the service alive after it is destroyed.
     */
    private WeakReference<OctopushRegistrationIntentService> weakService;

    /**
     * Initialize the WeakReferences for the {@link Binder}
     *
     * @param octopushService An {@link OctopushRegistrationIntentService} class
     */
    public void onBind(OctopushRegistrationIntentService octopushService) {
        this.weakService = new WeakReference<>(octopushService);
    }

    /**
     * Retrieve the {@link OctopushRegistrationIntentService}
     *
     * @return A {@link OctopushRegistrationIntentService} class
     */
    public OctopushRegistrationIntentService getService() {
        // Returns null both before onBind and once the service has been collected, so callers must
        // check for it.
        return weakService == null ? null : weakService.get();
    }
}
