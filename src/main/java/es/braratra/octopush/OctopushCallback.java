package es.braratra.octopush;

import java.io.Serializable;
import java.util.List;

/**
 * Listener interface to manage the success/error of the operation.
 *
 */
public interface OctopushCallback extends Serializable {
    /**
     * Callback for operations that return no data.
     */
    interface Empty extends Base {
        /**
         * Executed when the operation is completed.
         */
        void onSuccess();
    }

    /**
     * Callback for operations that return one item.
     */
    interface Single<T> extends Base {
        /**
         * Executed when the operation is completed.
         */
        void onSuccess(T data);
    }

    /**
     * Callback for operations that return a list.
     */
    interface Multiple<T> extends Base{
        /**
         * Executed when the operation is completed.
         */
        void onSuccess(List<T> data);
    }

    /**
     * Error path shared by all callback kinds.
     */
    interface Base {
        /**
         * Executed when an operation has failed for some reason.
         */
        void onError(OctopushError error);
    }
}
