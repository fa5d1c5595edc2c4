package es.braratra.octopush;

import java.io.Serializable;

/**
 * Error of an Octopush operation; the "error" member of every response envelope.
 * Code "0" ({@link OctopushConstants#CODE_SUCCESS}) means success.
 */
public class OctopushError implements Serializable {

    private String errorCode;
    private String description;

    /**
     * Either value may be null; nothing checks them.
     */
    public OctopushError(String errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        // Null parts print as "null", e.g. "null: null".
        return errorCode + ": " + description;
    }
}
