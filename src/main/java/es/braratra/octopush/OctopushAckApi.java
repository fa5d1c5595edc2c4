package es.braratra.octopush;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Manages the interaction for the ack of remote messages.
 *
 */
public interface OctopushAckApi {

    /**
     *
     * Manages the remote execution of an ack.
     *
     * @param applicationId Application Identification
     * @param deviceId Device Identification
     * @param messageId Message Identification
     * @return the call of the Ws execution
     */
    @GET(OctopushConstants.API_INTERFACE_ACK_NOTIFICATION_KEY)
    Call<OctopushResponse<OctopushBase>> notificationACK(
            @Path("applicationId") String applicationId,
            @Path("deviceId") String deviceId,
            @Path("messageId") String messageId);
}
