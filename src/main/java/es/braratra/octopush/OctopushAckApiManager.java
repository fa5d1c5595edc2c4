package es.braratra.octopush;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Manager that handles the interaction between the API and the system to ACK remote messages.
 *
 */
public class OctopushAckApiManager {

    /**
     * The current retrofit service instance to be used in order to construct the {@link OctopushAckApi}
     */
    private static Retrofit service;

    /**
     * The current ack API that will be used to send remote data.
     */
    private static OctopushAckApi octopushAckApi;

    /**
     * Create a {@link Retrofit} service instance to be used in order to obtain the {@link OctopushAckApi}.
     *
     * @return the instance of retrofit created.
     */
    private static Retrofit getService()
    {
        // Lazy and unsynchronized; the base URL is read once, so later changes to it in the
        // session are not picked up by this client.
        if(service == null) {
            service = new Retrofit
                    .Builder()
                    .baseUrl(OctopushSession.getInstance().getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(HttpUtil.loggerInterceptor())
                    .build();
        }

        return service;
    }

    /**
     * Obtains the API of the Ack specification
     *
     * @return the specificated API udnerlying Octopush.
     */
    private static OctopushAckApi getAPIInterfaceAck()
    {
        // Built once from the cached Retrofit instance and reused by every manager instance.
        if(octopushAckApi == null) {
            octopushAckApi = getService().create(OctopushAckApi.class);
        }

        return octopushAckApi;
    }

    /**
     * Call the ack methos to be received in the server.
     *
     * @param messageId     the message id
     * @param ackListener   the listener that listen the results of the call.
     */
    public void ack(String messageId, final OctopushAckListener ackListener){
        // A null message id sends nothing and the listener is never called.
        if(messageId != null) {
            String appKey = OctopushSession.getInstance().getAppKey();
            // The device UUID is read with false here, unlike the public getters, which pass true.
            String deviceUUID = OctopushSession.getInstance().getDeviceUUID(false);

            getAPIInterfaceAck()
                    .notificationACK(appKey, deviceUUID, messageId)
                    .enqueue(new OctopushWsCallback<OctopushBase>() {

                        @Override
                        void onSuccess(List<OctopushBase> data) {
                            ackListener.onSuccess();
                        }

                        @Override
                        void onError(OctopushError error) {
                            ackListener.onError(error);
                        }
                    });
        }
    }

    /**
     * Listener interface to manage the success/error of the ack method.
     */
    public interface OctopushAckListener {
        /**
         * Executed when the ack method is completed.
         */
        void onSuccess();

        /**
         * Executed when the ack method has failed for some reason.
         */
        void onError(OctopushError error);
    }
}
