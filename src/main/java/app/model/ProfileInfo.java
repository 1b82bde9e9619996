/*
 * Carries a user name and id. Values are set on a Builder whose setters return the same builder
 * for chaining. build() passes the builder to the constructor, which copies both values through
 * the Builder's static accessors.
 */
package app.model;

import app.strings2.StringDecoderB;

public class ProfileInfo {
    public String userName;
    public String userId;

    /**
     * The values are read once here, so later changes to the builder do not affect a ProfileInfo
     * that is already built.
     */
    public ProfileInfo(Builder builder) {
        userName = Builder.getUserName(builder);
        userId = Builder.getUserId(builder);
    }


    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public String toString() {
        return
                StringDecoderB.decrypt2(new byte[]{}, 79) +
                userName + '\'' +
                StringDecoderB.decrypt2(new byte[]{}, 118) +
                        userId + '\'' +
                '}';
    }

    /**
     * A field whose setter was never called stays null. Each build() call makes a new ProfileInfo
     * from the builder's current values.
     */
    public static class Builder {
        public String userName;
        public String userId;

        public Builder withUserName(String value) {
            this.userName = value;
            return this;
        }

        public Builder withUserId(String value) {
            this.userId = value;
            return this;
        }

        public static String getUserName(Builder builder) {
            return builder.userName;
        }

        public static String getUserId(Builder builder) {
            return builder.userId;
        }

        public ProfileInfo build() {
            return new ProfileInfo(this);
        }
    }
}
