/*
 * Immutable set of optional criteria for a rich-message search, created only through the nested
 * Builder. Fields stay null when not set, and the request DTO copies each value as it is.
 */
package es.braratra.octopush;

import java.util.Date;

public class OctopushRichFilter extends OctopushBase {

    private String cipherId;

    /**
     * Boxed Booleans allow a third state: null means the criterion was not given. Retrofit's
     * default Gson leaves null fields out of the JSON.
     */
    private Boolean sendPush;

    private Boolean expired;

    private Boolean read;

    private Boolean valid;

    private Date validityStartDate;

    private Date validityEndDate;

    /**
     * Private, so a filter can only come from Builder.build(). Values are copied once, so later
     * builder calls do not change an existing filter. The Date objects are shared, not copied.
     */
    private OctopushRichFilter(Builder builder) {
        this.cipherId = builder.cipherId;
        this.sendPush = builder.sendPush;
        this.expired = builder.expired;
        this.read = builder.read;
        this.valid = builder.valid;
        this.validityStartDate = builder.validityStartDate;
        this.validityEndDate = builder.validityEndDate;
    }

    public String getCipherId() {
        return cipherId;
    }

    public Boolean isSendPush() {
        return sendPush;
    }

    public Boolean isExpired() {
        return expired;
    }

    public Boolean isRead() {
        return read;
    }

    public Boolean isValid() {
        return valid;
    }

    public Date getValidityStartDate() {
        return validityStartDate;
    }

    public Date getValidityEndDate() {
        return validityEndDate;
    }

    /**
     * Each setter stores its value and returns the builder, so calls can be chained. For example,
     * new Builder().read(false).build() gives a filter where only read is set, to false, and every
     * other getter returns null.
     */
    public static class Builder {

        private String cipherId;

        private Boolean sendPush;

        private Boolean expired;

        private Boolean read;

        private Boolean valid;

        private Date validityStartDate;

        private Date validityEndDate;

        public Builder() {
        }

        public Builder cipherId(String cipherId) {
            this.cipherId = cipherId;
            return this;
        }

        public Builder sendPush(Boolean sendPush) {
            this.sendPush = sendPush;
            return this;
        }

        public Builder expired(Boolean expired) {
            this.expired = expired;
            return this;
        }

        public Builder read(Boolean read) {
            this.read = read;
            return this;
        }

        public Builder valid(Boolean valid) {
            this.valid = valid;
            return this;
        }

        public Builder validityStartDate(Date validityStartDate) {
            this.validityStartDate = validityStartDate;
            return this;
        }

        public Builder validityEndDate(Date validityEndDate) {
            this.validityEndDate = validityEndDate;
            return this;
        }

        public OctopushRichFilter build() {
            return new OctopushRichFilter(this);
        }
    }

}
