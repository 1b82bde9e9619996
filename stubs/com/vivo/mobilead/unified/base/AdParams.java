// Stand-in for the vivo ad network SDK: the parameters of an ad request (position id, timeout, orientation).
package com.vivo.mobilead.unified.base;

public class AdParams {
    private final String positionId;
    private final int fetchTimeout;
    private final int splashOrientation;
    private final int nativeExpressWidth;

    AdParams(Builder builder) {
        this.positionId = builder.positionId;
        this.fetchTimeout = builder.fetchTimeout;
        this.splashOrientation = builder.splashOrientation;
        this.nativeExpressWidth = builder.nativeExpressWidth;
    }

    public String getPositionId() {
        return this.positionId;
    }

    /** How an ad's video plays (0: by the network's rule). */
    public int getVideoPolicy() {
        return 0;
    }

    /** The width (dp) asked for a native express ad; -1 when the ad takes the screen's width. */
    public int getNativeExpressWidth() {
        return this.nativeExpressWidth;
    }

    public static class Builder {
        private final String positionId;
        private int fetchTimeout;
        private int splashOrientation = 1;
        private int nativeExpressWidth = -1;

        public Builder(String positionId) {
            this.positionId = positionId == null ? "" : positionId;
        }

        public Builder setFetchTimeout(int timeout) {
            this.fetchTimeout = timeout;
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            this.splashOrientation = orientation;
            return this;
        }

        public Builder setNativeExpressWidth(int width) {
            this.nativeExpressWidth = width;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
