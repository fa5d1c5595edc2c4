/*
 * Turns Retrofit callbacks for calls returning an OctopushResponse into two abstract hooks,
 * onSuccess with the response list and onError with an OctopushError. A reply counts as success
 * only when the HTTP call succeeded and the body carries an error object whose code equals
 * CODE_SUCCESS. Otherwise the body's own error is passed on, or a generic unexpected error is
 * built when none exists.
 */
package es.braratra.octopush;

import android.content.Context;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class OctopushWsCallback<T extends OctopushBase> implements Callback<OctopushResponse<T>> {

    abstract void onSuccess(List<T> octopushObjectList);
    abstract void onError(OctopushError error);

    //-----------------------
    // CALLBACKS
    //-----------------------

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onResponse(Call<OctopushResponse<T>> call, Response<OctopushResponse<T>> response) {
        if (response != null && response.isSuccessful() && response.body() != null
                && response.body().getError() != null
                && response.body().getError().getErrorCode() != null
                && OctopushConstants.CODE_SUCCESS.equals(response.body().getError().getErrorCode())) {
            onSuccess(response.body().getResponse());
        } else if (response != null && response.body() != null && response.body().getError() != null) {
            // Reached even when the HTTP status is not successful, as long as the body carries an
            // error object.
            onError(response.body().getError());
        } else {
            // No usable body or error, so the message comes from the session's context, which must
            // be set before any reply arrives.
            OctopushSession session = OctopushSession.getInstance();

            Context context = session.getOctopushContext();
            String genericError = context.getString(R.string.generic_error);
            OctopushError octopushError = new OctopushError(OctopushConstants.CODE_ERROR_UNEXPECTED, genericError);

            onError(octopushError);
        }
    }

    @Override
    public void onFailure(Call<OctopushResponse<T>> call, Throwable t) {
        // The throwable's message may be null, giving an error with no text.
        OctopushError octopushError = new OctopushError(OctopushConstants.CODE_ERROR_UNEXPECTED, t.getMessage());
        onError(octopushError);
    }
}
