/*
 * Groups request settings (timeout, endpoint, secure flag, API key and cache path), which are set
 * on a chained Builder and copied into a RequestConfig by build(). A timeout of -1 and secure
 * false remain when the matching builder method is not called, and the string fields default to
 * null. After construction, only the API key and cache path have setters. toString joins all five
 * values after decoded labels.
 */
package app.model;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

public class RequestConfig {
    /**
     * The constructor overwrites this initializer with the builder's value, and the builder also
     * starts at -1.
     */
    public int timeoutMs = -1;
    public boolean secure = false;
    public String endpoint;
    public String apiKey;
    public String cachePath;

    /**
     * Each field is copied independently through a static Builder accessor, so the order of these
     * assignments does not matter.
     */
    public RequestConfig(Builder builder) {
        timeoutMs = Builder.getTimeoutMs(builder);
        endpoint = Builder.getEndpoint(builder);
        secure = Builder.isSecure(builder);
        apiKey = Builder.getApiKey(builder);
        cachePath = Builder.getCachePath(builder);
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public String getCachePath() {
        return cachePath;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public boolean isSecure() {
        return secure;
    }

    @Override
    public String toString() {
        // Numbers and booleans appear unquoted and strings in single quotes; a null string field
        // prints as 'null'.
        return
                StringDecoderB.decrypt2(new byte[]{}, 190) +
                timeoutMs +
                StringDecoder.decrypt2(new byte[]{}, 147) +
                        endpoint + '\'' +
                StringDecoderB.decrypt2(new byte[]{}, 209) +
                        secure +
                StringDecoderB.decrypt2(new byte[]{}, 89) +
                        apiKey + '\'' +
                StringDecoderB.decrypt2(new byte[]{}, 24) +
                        cachePath + '\'' +
                '}';
    }

    public static class Builder {
        /**
         * No withX method sets cachePath, so it stays null unless the public field is assigned
         * directly; setCachePath can still change it after build().
         */
        public String cachePath;
        public String endpoint;
        public String apiKey;
        /**
         * This default carries through unchanged, so new Builder().build().getTimeoutMs() returns
         * -1.
         */
        public int timeoutMs = -1;
        public boolean secure = false;

        public Builder withTimeoutMs(int value) {
            this.timeoutMs = value;
            return this;
        }

        public Builder withEndpoint(String value) {
            this.endpoint = value;
            return this;
        }

        public Builder withSecure(boolean value) {
            this.secure = value;
            return this;
        }

        public Builder withApiKey(String value) {
            this.apiKey = value;
            return this;
        }

        public static String getApiKey(Builder builder) {
            return builder.apiKey;
        }

        public static int getTimeoutMs(Builder builder) {
            return builder.timeoutMs;
        }

        public static String getCachePath(Builder builder) {
            return builder.cachePath;
        }

        public static String getEndpoint(Builder builder) {
            return builder.endpoint;
        }

        public static boolean isSecure(Builder builder) {
            return builder.secure;
        }

        public RequestConfig build() {
            return new RequestConfig(this);
        }
    }
}
