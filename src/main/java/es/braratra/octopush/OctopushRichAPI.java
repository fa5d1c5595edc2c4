/*
 * Retrofit interface for the rich-message endpoints. Each call returns a response wrapper of rich
 * messages.
 */
package es.braratra.octopush;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface OctopushRichAPI {

    /**
     * The four path segments fill the URL in the order shown. The read flag travels as a string
     * path segment.
     */
    @GET("services/2.0/rich/getById/{cipherId}/{udid}/{apikey}/{read}")
    Call<OctopushResponse<OctopushRichMessage>> getRichContentById(@Path("cipherId") String cipherId,
                                                                   @Path("udid") String udid,
                                                                   @Path("apikey") String apikey,
                                                                   @Path("read") String read);

    @POST("services/2.0/rich/find")
    Call<OctopushResponse<OctopushRichMessage>> getRichContentWithFilter(@Body OctopushRichFilterRequestDTO richRequest);

    /**
     * Modify uses the same body type as find. The manager fills it with one cipher id and a read
     * flag.
     */
    @POST("services/2.0/rich/modify")
    Call<OctopushResponse<OctopushRichMessage>> updateRichMessage(@Body OctopushRichFilterRequestDTO richRequest);

}
