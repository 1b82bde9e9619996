// Stand-in for the vivo ad network SDK: the request of a self-rendered native ad.
package com.vivo.mobilead.nativead;

public class NativeAdParams {
    private final String positionId;

    NativeAdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return this.positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId == null ? "" : positionId;
        }

        public NativeAdParams build() {
            return new NativeAdParams(this.positionId);
        }
    }
}
