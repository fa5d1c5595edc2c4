package es.braratra.octopush;

/**
 * Pending registration attempt: the user id and the callback to notify.
 */
public class OctopushTryRegister {

    private String userId;
    private OctopushCallback.Empty callback;


    public OctopushTryRegister(String userId, OctopushCallback.Empty callback){
        this.userId = userId;
        this.callback = callback;
    }

    public String getUserId() {
        return userId;
    }

    public OctopushCallback.Empty getCallback() {
        return callback;
    }
}
