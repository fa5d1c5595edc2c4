package es.braratra.octopush;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Manager that handles the interaction between the API and the system to un/register remote devices.
 *
 */
public class OctopushDeviceApiManager {

    /**
     * The current retrofit service instance to be used in order to construct the {@link OctopushDeviceApi}
     */
    private static Retrofit service;

    /**
     * The current device API that will be used to send remote data.
     */
    private static OctopushDeviceApi octopushDeviceApi;

    /**
     * Create a {@link Retrofit} service instance to be used in order to obtain the {@link OctopushDeviceApi}.
     *
     * @return the instance of retrofit created.
     */
    private static Retrofit getService()
    {
        // Lazy and unsynchronized; the base URL is read once, so a later change in the session
        // does not affect this client.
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
     * Obtains the API of the device specification
     *
     * @return the specificated API udnerlying Octopush.
     */
    private static OctopushDeviceApi getAPIInterfaceDevice()
    {
        if(octopushDeviceApi == null) {
            octopushDeviceApi = getService().create(OctopushDeviceApi.class);
        }

        return octopushDeviceApi;
    }

    public void register(final OctopushDeviceDTO octopushDeviceDTO, final OctopushRegisterApiListener apiListener){
        OctopushSession openSession = OctopushSession.getInstance();
        // Identification is synchronized before the request is queued, not after the response
        // arrives.
        IdentificationManager.sync(openSession.getOctopushContext());
        getAPIInterfaceDevice().register(octopushDeviceDTO).enqueue(new Callback<OctopushResponse<OctopushBase>>() {
            @Override
            public void onResponse(Call<OctopushResponse<OctopushBase>> call, Response<OctopushResponse<OctopushBase>> response) {
                // Success depends only on the HTTP status; the response body is not checked.
                if(response.isSuccessful()) {
                    OctopushSession openSession = OctopushSession.getInstance();
                    openSession.clearTryRegister();
                    // The DTO's user id is stored as given, so a device registration stores null
                    // here.
                    openSession.setUserId(octopushDeviceDTO.getUserId(), true);
                    openSession.setRegistered(true, true);
                    apiListener.onSuccess();
                } else {
                    OctopushSession openSession = OctopushSession.getInstance();
                    // Both a non-2xx status and a transport failure clear the registered flag, so
                    // a failed re-registration logs out a previously registered device.
                    openSession.setRegistered(false, true);
                    apiListener.onError(new OctopushError(String.valueOf(response.code()), response.message()));
                }
            }

            @Override
            public void onFailure(Call<OctopushResponse<OctopushBase>> call, Throwable t) {
                OctopushSession openSession = OctopushSession.getInstance();
                openSession.setRegistered(false, true);
                // Transport failures carry a null error code; only HTTP errors carry the status as
                // a code.
                apiListener.onError(new OctopushError(null, t.getMessage()));
            }
        });
    }

    public void unregister(final OctopushCallback.Empty octopushCallback){
        // The unregister body is the DTO stored in the session, not one built from current values.
        getAPIInterfaceDevice().unregister(OctopushSession.getInstance().getOctopushDeviceDTO()).enqueue(new OctopushWsCallback<OctopushBase>() {

            @Override
            void onSuccess(List<OctopushBase> data) {
                OctopushSession openSession = OctopushSession.getInstance();
                openSession.setRegistered(false, true);
                // The user id is set to "" rather than null, which keeps isUserRegister's
                // isEmpty() call from hitting null.
                openSession.setUserId("", true);
                // Tracking is stopped only when it is enabled, so an unregistered device does not
                // keep sending positions.
                if(openSession.isTrackerEnabled(true)) {
                    OctopushTrackerManager trackerManager = OctopushTrackerManager.getInstance();
                    trackerManager.stopTracking();
                }
                octopushCallback.onSuccess();
            }

            @Override
            void onError(OctopushError error) {
                octopushCallback.onError(error);
            }
        });
    }

    public void registerPosition(OctopushDevicePosition position, final OctopushAPIPositionListener positionListener){
        // Each request tells its own listener.
        // A null position sends nothing and the listener's onFinish is never called.
        if(position != null) {
            getAPIInterfaceDevice().registerPosition(position).enqueue(new Callback<OctopushResponse<OctopushBase>>() {
                @Override
                public void onResponse(Call<OctopushResponse<OctopushBase>> call, Response<OctopushResponse<OctopushBase>> response) {
                    // onFinish runs on both success and failure; the caller gets no result, only a
                    // completion signal.
                    if (positionListener != null) positionListener.onFinish();
                }

                @Override
                public void onFailure(Call<OctopushResponse<OctopushBase>> call, Throwable t) {
                    if (positionListener != null) positionListener.onFinish();
                }
            });
        }
    }

    public interface OctopushAPIPositionListener {
        void onFinish();
    }
}
