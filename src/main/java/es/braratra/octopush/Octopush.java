package es.braratra.octopush;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Octopush management class
 *
 */
public class Octopush {

    private static final String LOG_TAG = Octopush.class.getName();

    /**
     * Configuration builder for the {@link Octopush} instance.
     *
     */
    public static class Builder<T extends OctopushReceiver> {
        private final Context context;
        private Class receiverClass;

        /**
         * Create a new {@link Octopush.Builder} to configure the {@link Octopush} that will be created.
         *
         * @param context Context of the app, try to obtain application context.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         *  Set the receiver class to manage the received notifications.
         *  Create a new class that extends from OctopushReceiver and set it with this method.
         *  If the receiver class is not set, OctopushReceiver will be used.
         *  This method is optional.
         *
         * @param receiverClass the receiver class to manage the received notifications.
         */
        public Builder receiver(Class receiverClass) {
            this.receiverClass = receiverClass;
            return this;
        }

        /**
         * Build the {@link Octopush} instance using the configured values.
         */
        public Octopush build(){
            return new Octopush(this);
        }
    }

    private Octopush() {}

    /**
     * Construct an instance of {@link Octopush} with the builder.
     * The singleton instance reference of the OctopushSession is set.
     * See {@link OctopushSession#getInstance()}.
     */
    private Octopush(Builder builder){
        // Session setup happens as a side effect of building: every build() re-initializes the
        // shared OctopushSession, so the last Octopush built decides the context and receiver
        // class for all instances.
        OctopushSession.getInstance().initialize(builder.context);
        // A null receiver falls back to OctopushReceiver.class, so the session's receiver class is
        // never left null after construction.
        OctopushSession.getInstance().setReceiverClass(builder.receiverClass != null ? builder.receiverClass : OctopushReceiver.class);

    }

    /**
     * Without user, only with the deviceId for identification.
     *
     * @param listener Interface to manage the response of the registration operation.
     */
    public void registerByDevice(final OctopushCallback.Empty listener) {
        // Device registration is user registration with a null user id; the server tells the two
        // apart by the missing user.
        registerByUser(null, listener);
    }

    /**
     * With user for identification.
     * @param user user ID
     * @param listener Interface to manage the response of the registration operation.
     */
    public void registerByUser(String user, OctopushCallback.Empty listener) {
        // The user id passed here is the one stored in the session on success, so registering with
        // null clears any previous user.
        new OctopushRegister.Builder().idUser(user).build().register(listener);
    }


    /**
     * Unregister device from the current registered user.
     * If the unregistration is successful, the registered flag and the user id are cleared and the tracker is stopped.
     *
     * @param listener Interface to manage the response of the operation.
     */
    public void unRegister(OctopushCallback.Empty listener) {
        new OctopushDeviceApiManager().unregister(listener);
    }

    /**
     * Registers the current user/device again when it is registered but the session has no Octopush version stored.
     *
     * @return always false
     */
    public boolean registerIfNeeded(final OctopushCallback.Empty listener) {
        // Re-registration is triggered only when the device counts as registered but no Octopush
        // version is stored in the session.
        OctopushSession octopushSession = OctopushSession.getInstance();
        Log.d(LOG_TAG, "octopushSession:" + octopushSession.toString());
        if (octopushSession != null && octopushSession.getOctopushVersion() == null
                && (isRegister() || isUserRegister())) {

            // A stored user id, even an empty one, goes through registerByUser; only null goes
            // through registerByDevice.
            if (getUserId() != null) {
                this.registerByUser(getUserId(), listener);
            } else {
                this.registerByDevice(listener);
            }
        }
        // The result never reports whether a registration was started; callers must rely on the
        // callback.
        return false;
    }

    /**
     * Returns true if there is a valid Octopus session, this means that there is a registered user/device.
     *
     * @return true if there is a current registered user/session, otherwise false.
     */
    public boolean isRegister(){
        return OctopushSession.getInstance().isRegistered(true);
    }

    /**
     * If there's an active Octopus session, returns the device id.
     *
     * @return the device id, null if there isn't a valid Octopus session created.
     */
    public String getDeviceId(){
        return OctopushSession.getInstance().getDeviceUUID(true);
    }

    /**
     * If there's an active Octopus session, returns true forRegister the type of registration.
     *
     * @return true if the current user is a register user, otherwise false.
     */
    public boolean isUserRegister(){
        // Assumes getUserId(true) never returns null for a registered session; an empty string
        // means a device-only registration.
        return OctopushSession.getInstance().isRegistered(true) && !OctopushSession.getInstance().getUserId(true).isEmpty();
    }

    /**
     * If there's an active Octopus session, returns the current user id.
     *
     * @return the current user id, null if there isn't a valid Octopus session created.
     */
    public String getUserId(){
        return OctopushSession.getInstance().getUserId(true);
    }

    /**
     * Allows to obtain rich notification identified by a rich id.
     * When the rich is obtained does not mark as read.
     *
     * @param id        the id of the remote rich message to be retrieved.
     * @param listener  Interface to manage the response of the operation.
     */
    public void getRichById(String id, OctopushCallback.Single<OctopushRichMessage> listener) {
        new OctopushRichApiManager().getRichContent(id, OctopushConstants.OCTOPUSH_API_RICH_READ_KO_KEY, listener);
    }

    /**
     * Allows to obtain rich notification identified by a rich id.
     * When the rich is obtained mark as read.
     *
     * @param id        the id of the remote rich message to be retrieved.
     * @param listener  Interface to manage the response of the operation.
     */
    public void getRichAndMarkAsReadById(String id, OctopushCallback.Single<OctopushRichMessage> listener) {
        new OctopushRichApiManager().getRichContent(id, OctopushConstants.OCTOPUSH_API_RICH_READ_OK_KEY, listener);
    }


    /**
     * Allows to retrieve user rich notification using a rich filter object.
     * To construct the rich filter see {@link OctopushRichFilter}.
     *
     * @param filter    the object that contains filter data.
     * @param listener  Interface to manage the response of the operation.
     */
    public void getRichesByFilter(OctopushRichFilter filter,
                                  OctopushCallback.Multiple<OctopushRichMessage> listener) {
        new OctopushRichApiManager().getRichContentUsingFilter(filter, listener);
    }

    /**
     * Allows to mark to an rich notification as read.
     *
     * @param id        the id of the rich object to be updated.
     * @param listener  Interface to manage the response of the operation.
     */
    public void markRichAsReadById(String id, OctopushCallback.Empty listener) {
        new OctopushRichApiManager().updateRichMessage(id, listener);
    }

    /**
     * This method can be used to retrieve all available segments from its Octopush instance
     *
     * @param listener  Interface to manage the response of the operation.
     */
    public void getSegments(OctopushCallback.Multiple<OctopushSegment> listener) {
        new OctopushSegmentApiManager().getSegments(listener);
    }

    /**
     * This method can be used to retrieve a specific segment by its id
     *
     * @param id        is the identifier of the desired segment
     * @param listener  Interface to manage the response of the operation.
     */
    public void getSegmentById(String id,
                               OctopushCallback.Single<OctopushSegment> listener) {
        new OctopushSegmentApiManager().getSegment(id, listener);
    }

    /**
     * Can be used to set the user/device segments.
     *
     * @param listener  Interface to manage the response of the operation.
     */
    public void setAllSegments(List<OctopushSegment> segments,
                               OctopushCallback.Multiple<OctopushSegment> listener){
        new OctopushSegmentApiManager().setAllSegments(segments, listener);
    }

    /**
     * Can be used to set one user/device segment.
     *
     * @param octopushCallback  Interface to manage the response of the operation.
     */
    public void setSegment(OctopushSegment segment,
                           final OctopushCallback.Single<OctopushSegment> octopushCallback) {
        // A single segment is sent through the list endpoint, and the first element of the reply
        // is taken as the result.
        List<OctopushSegment> list = new ArrayList<>();
        list.add(segment);
        setSegments(list, new OctopushCallback.Multiple<OctopushSegment>() {
            @Override
            public void onSuccess(List<OctopushSegment> segments) {
                // A null, empty or null-first reply is reported as CODE_ERROR_NO_DATA instead of
                // as success with null.
                if (segments !=  null && !segments.isEmpty() && segments.get(0) != null){
                    octopushCallback.onSuccess(segments.get(0));
                } else {
                    octopushCallback.onError(
                            new OctopushError(OctopushConstants.CODE_ERROR_NO_DATA, OctopushSession.getInstance().getOctopushContext().getString(R.string.empty_response_error)));
                }
            }

            @Override
            public void onError(OctopushError error) {
                octopushCallback.onError(error);
            }
        });

    }

    /**
     * Can be used to set user/device segments.
     *
     * @param listener  Interface to manage the response of the operation.
     */
    public void setSegments(List<OctopushSegment> segments,
                            OctopushCallback.Multiple<OctopushSegment> listener){
        new OctopushSegmentApiManager().setSegments(segments, listener);
    }

    /**
     * Function used to activate the tracker.
     *
     * @param activity the activity that calls the function
     * @param tracker  the type of Tracker to be enabled
     * @param useLocationApi if true, the location permissions are checked and requested before tracking.
     */
    public void enableTracker(Activity activity, OctopushTracker tracker, boolean useLocationApi) {
        OctopushTrackerManager trackerManager = OctopushTrackerManager.getInstance();

        // With useLocationApi, tracking starts only if no permission is missing; otherwise
        // permissions are requested and tracking is not started by this call.
        if (useLocationApi) {
            Pair<Boolean, List<String>> needPermissions = trackerManager.needPermissions(activity);
            if (needPermissions.first) {
                trackerManager.requestPermission(activity, needPermissions.second);
            } else {
                trackerManager.startTracking(tracker);
            }
        } else {
            // Without the location API, no permission check is made before tracking starts.
            trackerManager.startTracking(tracker);
        }
    }

    /**
     * Function used to deactivate all location services.
     */
    public void disableTracker() {
        OctopushTrackerManager trackerManager = OctopushTrackerManager.getInstance();

        trackerManager.stopTracking();
    }

    /**
     * Function used to get whether the tracker is enabled and its interval.
     */
    public Pair<Boolean, Long> getTrackerState() {

        OctopushSession octopushSession = OctopushSession.getInstance();

        // Pair.first is whether the tracker is enabled; Pair.second is the stored interval.
        return new Pair<>(octopushSession.isTrackerEnabled(true),octopushSession.getTrackerInterval(true));
    }

    /**
     * Function used to request the location settings.
     */

    public void requestLocationSettings(Activity activity){
        OctopushTrackerManager trackerManager = OctopushTrackerManager.getInstance();
        trackerManager.requestLocationSettings(activity);
    }
}
