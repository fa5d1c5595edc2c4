package es.braratra.octopush;

import android.text.format.DateUtils;
import android.util.Log;

/**
 * OctopushTracker main class to set an interval of location.
 */
public class OctopushTracker {

    private Boolean sendImmediately;
    private Long interval;


    private OctopushTracker(Builder builder) {
        sendImmediately = builder.sendImmediately;
        interval = builder.interval;
    }

    /**
     * Flag that indicates if you want to notify position immediately without waiting the first interval.
     *
     * @return The getted flag.
     */
    public Boolean getSendImmediately() {
        return sendImmediately;
    }

    /**
     * Interval for locating the device.
     *
     * @return The getted interval.
     */
    public Long getInterval() {
        return interval;
    }

    /**
     * Builder of OctopushTracker
     */
    public static class Builder {

        /**
         * A primitive field, so sendImmediately defaults to false and never reaches the tracker as
         * null.
         */
        private boolean sendImmediately;
        private Long interval;

        /**
         * Method to set if you want get immediately the location or wait the interval time.
         *
         * @param sendImmediately boolean that indicates if it is neccessary send immediately the location.
         * @return The current builder of OctopushTracker for concatenating actions.
         */
        public Builder sendImmediately(boolean sendImmediately) {
            this.sendImmediately = sendImmediately;
            return this;
        }

        /**
         * Values under one minute are ignored and interval stays unset. The session then turns the
         * unset value into twelve hours. A null argument throws when it is unboxed.
         */
        public Builder interval(Long interval) {

            if (DateUtils.MINUTE_IN_MILLIS <= interval) {
                this.interval = interval;
            } else {
                Log.e("Octopush", "You must use an interval bigger than an hour");
            }
            return this;
        }


        public OctopushTracker build() {
            return new OctopushTracker(this);
        }


    }
}
