package es.braratra.octopush;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Manages the interaction for the registration/unregistration of the device.
 *
 */
public interface OctopushDeviceApi {

    /**
     * Manages the remote execution of an register.
     *
     * @return  the response of the Ws execution
     */
    @POST(OctopushConstants.API_INTERFACE_DEVICE_REGISTER_KEY)
    Call<OctopushResponse<OctopushBase>> register(@Body OctopushDeviceDTO deviceDTO);

    /**
     * Manages the remote execution of an unregister.
     *
     * @return  the response of the Ws execution
     */
    @POST(OctopushConstants.API_INTERFACE_DEVICE_UNREGISTER_KEY)
    Call<OctopushResponse<OctopushBase>> unregister(@Body OctopushDeviceDTO deviceDTO);


    /**
     * Sends the device's current coordinates; used by OctopushDeviceApiManager.registerPosition.
     */
    @POST(OctopushConstants.API_INTERFACE_DEVICE_SEND_POSITION_KEY)
    Call<OctopushResponse<OctopushBase>> registerPosition(@Body OctopushDevicePosition position);
}
