/*
 * Makes asynchronous calls to the segment endpoints and forwards results to the caller's callback.
 * One Retrofit instance and one proxy are created lazily and shared by every manager instance,
 * with the base URL read once from the session. Request bodies are built from the current session
 * at call time.
 */
package es.braratra.octopush;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OctopushSegmentApiManager {

    /**
     * Static and lazily set. Once created, the proxy keeps the base URL read on the first call.
     */
    private static OctopushSegmentApi apiInterface;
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

    private static OctopushSegmentApi getAPIInterface() {
        if (apiInterface == null) {
            apiInterface = getService().create(OctopushSegmentApi.class);
        }
        return apiInterface;
    }

    public void getSegments(final OctopushCallback.Multiple<OctopushSegment> octopushCallback) {
        Call<OctopushResponse<OctopushSegment>> call =
                getAPIInterface().getSegments(new OctopushSegmentRequestDTO());

        call.enqueue(new OctopushWsCallback<OctopushSegment>() {
            @Override
            void onSuccess(List<OctopushSegment> response) {
                // The list is passed on unchanged, even when it is null or empty, unlike
                // getSegment below.
                octopushCallback.onSuccess(response);
            }

            @Override
            void onError(OctopushError error) {
                octopushCallback.onError(error);
            }
        });
    }

    public void getSegment(String segmentId, final OctopushCallback.Single<OctopushSegment> octopushCallback) {
        Call<OctopushResponse<OctopushSegment>> call =
                getAPIInterface().getSegment(new OctopushSegmentRequestDTO(), segmentId);

        call.enqueue(new OctopushWsCallback<OctopushSegment>() {
            @Override
            void onSuccess(List<OctopushSegment> response) {
                // A null or empty list becomes CODE_ERROR_NO_DATA. Otherwise only the first
                // segment is returned, and any others are dropped.
                if (response == null || response.isEmpty()) {
                    octopushCallback.onError(new OctopushError(
                            OctopushConstants.CODE_ERROR_NO_DATA,
                            OctopushSession.getInstance().getOctopushContext().getString(R.string.empty_response_error)));
                } else {
                    octopushCallback.onSuccess(response.get(0));
                }
            }

            @Override
            void onError(OctopushError error) {
                octopushCallback.onError(error);
            }
        });
    }

    public void setAllSegments(List<OctopushSegment> segments, final OctopushCallback.Multiple<OctopushSegment> octopushCallback) {
        // The given list becomes the request body's segments. The answer list is forwarded as it
        // is.
        Call<OctopushResponse<OctopushSegment>> call = getAPIInterface().setAllSegments(new OctopushSegmentRequestDTO(segments));
        call.enqueue(new OctopushWsCallback<OctopushSegment>() {
            @Override
            void onSuccess(List<OctopushSegment> response) {
                octopushCallback.onSuccess(response);
            }

            @Override
            void onError(OctopushError error) {
                octopushCallback.onError(error);
            }
        });
    }

    public void setSegments(List<OctopushSegment> segments, final OctopushCallback.Multiple<OctopushSegment> octopushCallback) {
        Call<OctopushResponse<OctopushSegment>> call = getAPIInterface().setSegments(new OctopushSegmentRequestDTO(segments));
        call.enqueue(new OctopushWsCallback<OctopushSegment>() {
            @Override
            void onSuccess(List<OctopushSegment> response) {
                octopushCallback.onSuccess(response);
            }

            @Override
            void onError(OctopushError error) {
                octopushCallback.onError(error);
            }
        });
    }
}
