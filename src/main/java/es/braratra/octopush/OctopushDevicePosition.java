/*
 * Position payload posted by OctopushDeviceApiManager.registerPosition. It copies the user, device
 * and app key from the session, then adds coordinates. Gson sends renamed fields under their
 * SerializedName keys.
 */
package es.braratra.octopush;

import android.location.Location;

import com.google.gson.annotations.SerializedName;

public class OctopushDevicePosition extends OctopushBase {

    @SerializedName("idUsuario")
    private String userId;

    private String device;
    @SerializedName("idAplication")
    private String applicationId;
    private Double coordX;
    private Double coordY;

    public OctopushDevicePosition(){
        userId = OctopushSession.getInstance().getUserId(true);
        device = OctopushSession.getInstance().getDeviceUUID(true);
        applicationId = OctopushSession.getInstance().getAppKey();
    }

    public OctopushDevicePosition(Location location) {
        this();
        // Latitude goes into coordX and longitude into coordY.
        coordX = location.getLatitude();
        coordY = location.getLongitude();
    }
}
