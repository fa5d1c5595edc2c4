/*
 * Retrofit interface for the segment endpoints. All four are POSTs whose body identifies the app,
 * device and user.
 */
package es.braratra.octopush;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface OctopushSegmentApi {

    @POST("services/2.0/segments/getSegments")
    Call<OctopushResponse<OctopushSegment>> getSegments(@Body OctopushSegmentRequestDTO segments);

    /**
     * The segment id goes in the URL path, and the body still carries the app, device and user
     * fields.
     */
    @POST("services/2.0/segments/getSegment/{segmentId}")
    Call<OctopushResponse<OctopushSegment>> getSegment(@Body OctopushSegmentRequestDTO segmentRequestDTO, @Path("segmentId") String segmentId);

    /**
     * setSegments and setAllSegments take the same body and differ only in the endpoint they call.
     */
    @POST("services/2.0/segments/setSegments")
    Call<OctopushResponse<OctopushSegment>> setSegments(@Body OctopushSegmentRequestDTO segments);

    @POST("services/2.0/segments/setAllSegments")
    Call<OctopushResponse<OctopushSegment>> setAllSegments(@Body OctopushSegmentRequestDTO segments);

}
