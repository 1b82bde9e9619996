// Stand-in for SolarEngine's SDK configuration (see SolarEngineManager.java).
package com.reyun.solar.engine;

public class SolarEngineConfig {
    public final boolean logEnabled;
    public final boolean enable2GReporting;
    public final boolean debugModel;
    OnAttributionListener attributionListener;

    private SolarEngineConfig(Builder b) {
        this.logEnabled = b.logEnabled;
        this.enable2GReporting = b.enable2GReporting;
        this.debugModel = b.debugModel;
    }

    public void setOnAttributionListener(OnAttributionListener listener) {
        this.attributionListener = listener;
    }

    public static class Builder {
        private boolean logEnabled;
        private boolean enable2GReporting;
        private boolean debugModel;

        public Builder logEnabled() {
            this.logEnabled = true;
            return this;
        }

        public Builder enable2GReporting(boolean enable) {
            this.enable2GReporting = enable;
            return this;
        }

        public Builder isDebugModel(boolean debug) {
            this.debugModel = debug;
            return this;
        }

        public SolarEngineConfig build() {
            return new SolarEngineConfig(this);
        }
    }
}
