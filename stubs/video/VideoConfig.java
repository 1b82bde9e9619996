// Stand-in for the third-party express-ad SDK's video options (renamed package "video"), which can't be had.
package video;

public class VideoConfig {
    private final boolean autoPlay;
    private final int videoPolicy;
    private final boolean muted;

    VideoConfig(Builder builder) {
        this.autoPlay = builder.autoPlay;
        this.videoPolicy = builder.videoPolicy;
        this.muted = builder.muted;
    }

    public int getVideoPolicy() {
        return videoPolicy;
    }

    public static class Builder {
        private boolean autoPlay;
        private int videoPolicy;
        private boolean muted;

        public Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder setVideoPolicy(int videoPolicy) {
            this.videoPolicy = videoPolicy;
            return this;
        }

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public VideoConfig build() {
            return new VideoConfig(this);
        }
    }
}
