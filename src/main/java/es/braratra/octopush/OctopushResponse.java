/*
 * Generic wrapper for the backend's JSON answer, holding a list of results under the "respuesta"
 * key and an optional error. Static helpers build responses that carry only an error code and
 * text.
 */
package es.braratra.octopush;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OctopushResponse<T extends OctopushBase> implements Serializable {

    private OctopushError error;
    @SerializedName("respuesta")
    private List<T> response;

    public OctopushResponse() {
        super();
    }

    public OctopushResponse(List<T> response, OctopushError error) {
        super();
        this.error = error;
        this.response = response;
    }

    public List<T> getResponse() {
        return response;
    }

    public void setResponse(List<T> response) {
        this.response = response;
    }

    public OctopushError getError() {
        return error;
    }

    public void setError(OctopushError error) {
        this.error = error;
    }

    /**
     * "-1" means no error object is present. It is distinct from every code the factory methods
     * below set.
     */
    public String getErrorCode() {
        if (error != null) {
            return error.getErrorCode();
        }

        return "-1";
    }

    /**
     * With no error object this returns fixed text rather than null.
     */
    public String getDescripcion() {
        if (error != null) {
            return error.getDescription();
        }
        return "Something went wrong";
    }

    /**
     * The factory methods return raw types with a null response list. Their codes: "-1000" is the
     * general failure, "-1001" missing parameters, "401" login and "500" parser errors.
     */
    public static OctopushResponse getErrorDefaultResp() {
        OctopushError octopushError = new OctopushError("-1000",
                "Something went wrong");
        return new OctopushResponse(null, octopushError);
    }

    public static OctopushResponse getMissingParamsErrorResponse() {
        OctopushError octopushError = new OctopushError("-1001",
                "Missing required parameters");
        return new OctopushResponse(null, octopushError);
    }

    /**
     * Null-safe. It is true only for the "401" code, which is the code getLoginErrorResp produces.
     */
    public static boolean isLoginError(OctopushResponse resp) {

        if (resp != null) {
            return "401".equals(resp.getErrorCode());
        }
        return false;
    }

    public static OctopushResponse getLoginErrorResp() {
        OctopushError octopushError = new OctopushError("401",
                "Login Error");
        return new OctopushResponse(null, octopushError);
    }

    public static OctopushResponse getParserError(String msg) {
        OctopushError octopushError = new OctopushError("500", msg);
        return new OctopushResponse(null, octopushError);
    }

}
