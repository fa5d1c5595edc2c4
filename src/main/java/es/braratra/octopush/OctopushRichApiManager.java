/*
 * Makes asynchronous calls to the rich-message endpoints and turns each raw list into the caller's
 * callback form. One Retrofit instance and one API proxy are created lazily and shared by every
 * manager instance. Each public method builds a call, enqueues it, and maps the result list to a
 * single item, a list, or plain success.
 */
package es.braratra.octopush;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OctopushRichApiManager {

    /**
     * Static, so every manager instance shares one proxy. The base URL is read from the session
     * only when the first Retrofit instance is built, so later changes to it are not picked up.
     */
    private static OctopushRichAPI apiInterface;
    private static Retrofit service = null;

    private static Retrofit getService() {

        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(OctopushSession.getInstance().getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(HttpUtil.loggerInterceptor())
                    .build();
        }
        return service;
    }

    private static OctopushRichAPI getAPIInterface() {
        if (apiInterface == null) {
            apiInterface = getService().create(OctopushRichAPI.class);
        }
        return apiInterface;
    }

    /**
     * The device UUID and app key are read from the session on each call; the caller supplies only
     * the cipher id and the read flag.
     */
    public void getRichContent(String cipherId, String read, final OctopushCallback.Single<OctopushRichMessage> octopushCallback) {
        Call<OctopushResponse<OctopushRichMessage>> call =
                getAPIInterface().getRichContentById(cipherId,
                        OctopushSession.getInstance().getDeviceUUID(true),
                        OctopushSession.getInstance().getAppKey(),
                        read);

        call.enqueue(new OctopushWsCallback<OctopushRichMessage>() {
            @Override
            void onSuccess(List<OctopushRichMessage> response) {
                // Only the first element is used. A null list, an empty list or a null first
                // element all become a CODE_ERROR_NO_DATA error carrying the localized
                // empty-response text.
                if (response != null && !response.isEmpty() && response.get(0) != null) {
                    octopushCallback.onSuccess(response.get(0));
                } else {
                    octopushCallback.onError(new OctopushError(
                            OctopushConstants.CODE_ERROR_NO_DATA,
                            OctopushSession.getInstance().getOctopushContext().getString(R.string.empty_response_error)));
                }
            }

            @Override
            void onError(OctopushError error) {
                octopushCallback.onError(error);
            }
        });
    }

    public void getRichContentUsingFilter(OctopushRichFilter filter, final OctopushCallback.Multiple<OctopushRichMessage> octopushCallback) {
        Call<OctopushResponse<OctopushRichMessage>> call =
                getAPIInterface().getRichContentWithFilter(new OctopushRichFilterRequestDTO(filter));

        call.enqueue(new OctopushWsCallback<OctopushRichMessage>() {
            @Override
            void onSuccess(List<OctopushRichMessage> response) {
                // An empty list is reported as an error, not as an empty success.
                if (response != null && !response.isEmpty()) {
                    octopushCallback.onSuccess(response);
                } else {
                    octopushCallback.onError(new OctopushError(
                            OctopushConstants.CODE_ERROR_NO_DATA,
                            OctopushSession.getInstance().getOctopushContext().getString(R.string.empty_response_error)));
                }
            }

            @Override
            void onError(OctopushError error) {
                octopushCallback.onError(error);
            }
        });

    }

    public void updateRichMessage(String cipherId, final OctopushCallback.Empty octopushCallback) {
        Call<OctopushResponse<OctopushRichMessage>> call =
                getAPIInterface().updateRichMessage(new OctopushRichFilterRequestDTO(cipherId, true));

        call.enqueue(new OctopushWsCallback<OctopushRichMessage>() {
            @Override
            void onSuccess(List<OctopushRichMessage> response) {
                // The returned list is ignored; any non-error answer counts as success.
                octopushCallback.onSuccess();
            }

            @Override
            void onError(OctopushError error) {
                octopushCallback.onError(error);
            }
        });

    }

}
