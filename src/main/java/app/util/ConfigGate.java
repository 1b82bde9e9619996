package app.util;

/**
 * Gate for the AVIF decoder: it may be switched off, and it closes itself after a number of
 * failed decodes in a row; the state picks which decode paths report their timing
 * (2: plain bitmaps, 3: AVIF).
 */
public class ConfigGate {
    public static final int MAX_FAILURES = 3;
    private static final ConfigGate instance = new ConfigGate();

    private volatile boolean enabled = true;
    private volatile int state;
    private int failures;

    public static ConfigGate getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setState(int state) {
        this.state = state;
    }

    public synchronized boolean isThresholdReached() {
        return failures >= MAX_FAILURES;
    }

    public synchronized void incrementCounter() {
        failures++;
    }

    public synchronized void resetCounter() {
        failures = 0;
    }

    public boolean isStateTwo() {
        return state == 2;
    }

    public boolean isStateThree() {
        return state == 3;
    }
}
