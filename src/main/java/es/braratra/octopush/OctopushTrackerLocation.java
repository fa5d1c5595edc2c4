/*
 * Fetches one device position for the tracker service through a Google Play services client and
 * the fused location provider. Construction builds the client and starts connecting at once. The
 * owner's connection callbacks report when it is connected, and requestLocation then registers a
 * single cached listener that forwards each fix to the tracker listener passed in. lastLocation
 * caches the last non-null fix from getLastLoc or setLastLocation, and finish stops updates and
 * drops the client.
 */
package es.braratra.octopush;

import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * Clase encargada de obtener la localización del dispositivo
 */
public class OctopushTrackerLocation {

    private static final String LOG_TAG = OctopushTrackerLocation.class.getSimpleName();

    private Context ctx;

    /**
     * Update interval in milliseconds, read from the stored tracker interval when this object is
     * built.
     */
    private Long minTime;
    private Float minDistance;
    private Location lastLocation;
    private GoogleApiClient.ConnectionCallbacks connectionCallbacks;
    private FusedLocationProviderApi fusedLocationProviderApi;
    private GoogleApiClient googleApiClient;
    private LocationRequest locationRequest;
    private LocationListener locationListener;
    /**
     * Keeps updates from being registered twice, and keeps removal from running when nothing is
     * registered.
     */
    private boolean isRequestingLocationUpdates;
    private OctopushTrackerSendLocationService.TrackerLocationListener trackerLocationListener;

    public OctopushTrackerLocation(Context ctx, GoogleApiClient.ConnectionCallbacks _connectionCallbacks) {
        this.ctx = ctx;
        this.connectionCallbacks = _connectionCallbacks;
        this.isRequestingLocationUpdates = false;

        // init starts connecting at once, so the owner's onConnected may run soon after
        // construction.
        init();
    }

    private void init() {

        if (minTime == null) {
            // reload true makes this the stored interval, not a value cached in the session.
            minTime = OctopushSession.getInstance().getTrackerInterval(true);
        }

        if (minDistance == null) {
            minDistance = 0f;
        }

        this.googleApiClient();
        this.googleApiClientConnect();
    }


    private void googleApiClient() {
        // A client is only built when none exists, so after finish sets it to null the next call
        // builds a new one.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(ctx)
                    .addConnectionCallbacks(this.connectionCallbacks)
                    .addOnConnectionFailedListener(getConnectionFailedListener())
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    private void googleApiClientConnect() {
        // A client that is already connected is not connected again; the result of connect arrives
        // later through the connection callbacks.
        if (googleApiClient != null && !googleApiClient.isConnected()) {
            googleApiClient.connect();
        }
    }

    /**
     * Built once and cached, at the stored tracker interval (minTime). Later changes do not reach
     * a request that already exists.
     */
    private LocationRequest getLocationRequest() {
        if (locationRequest == null) {
            locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            locationRequest.setInterval(minTime);
            locationRequest.setFastestInterval(minTime);
        }
        return locationRequest;
    }

    @SuppressWarnings("MissingPermission")
    public Location getLastLoc() {

        // The fused provider can return null, for example when no fix is known yet; a null result
        // keeps the earlier cached fix instead of clearing it.
        final Location location = getFusedLocationProviderApi().getLastLocation(googleApiClient);
        if (location != null) {
            this.lastLocation = location;
        }

        return this.lastLocation;
    }

    private FusedLocationProviderApi getFusedLocationProviderApi() {
        if (this.fusedLocationProviderApi == null) {
            this.fusedLocationProviderApi = LocationServices.FusedLocationApi;
        }

        return this.fusedLocationProviderApi;
    }


    public Location getLastLocation() {
        return lastLocation;
    }

    public void setLastLocation(Location lastLocation) {
        this.lastLocation = lastLocation;
    }

    private GoogleApiClient.OnConnectionFailedListener getConnectionFailedListener() {
        return new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

            }
        };

    }

    @SuppressWarnings("MissingPermission")
    public void requestLocation(OctopushTrackerSendLocationService.TrackerLocationListener trackerLocationListener) {
        // Rebuilds the client if finish dropped it.
        googleApiClient();

        if ((googleApiClient != null)
                && (!isRequestingLocationUpdates)) {
            // When the client is not connected, this only starts the connection and returns
            // without storing the listener or registering; the owner has to call requestLocation
            // again once it is connected.
            if (!googleApiClient.isConnected()) {
                googleApiClient.connect();
            } else {
                // The listener is stored before registering, because the cached LocationListener
                // forwards fixes to this field.
                this.trackerLocationListener = trackerLocationListener;
                this.isRequestingLocationUpdates = true;
                getFusedLocationProviderApi().requestLocationUpdates(googleApiClient, getLocationRequest(), getLocationListener());
            }
        }
    }

    public void stopRequestLocation() {
        if (isRequestingLocationUpdates) {
            // The flag is cleared before removal, so a second call does nothing.
            isRequestingLocationUpdates = false;
            getFusedLocationProviderApi().removeLocationUpdates(googleApiClient, getLocationListener());
        }
    }


    /**
     * The same listener object is reused so that removeLocationUpdates removes exactly the one
     * that requestLocation registered.
     */
    private LocationListener getLocationListener() {
        if (locationListener == null) {
            locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (trackerLocationListener != null) {
                        trackerLocationListener.onLocationChanged(location);
                    }
                }
            };
        }

        return locationListener;
    }

    /**
     * Active updates are removed first. Setting the client to null lets googleApiClient() build a
     * new one if this object is used again.
     */
    public void finish() {
        stopRequestLocation();
        if (googleApiClient != null) {
            googleApiClient.disconnect();
            googleApiClient = null;
        }
    }

}
