/*
 * Holds a retry counter, its fixed limit and the time of the last attempt.
 */
package app.util;

/** Состояние попыток */
public final class RetryState {
    public int attempts;
    public final int maxAttempts;
    /**
     * -1 means no attempt has been made yet.
     */
    public long lastAttemptMillis = -1L;

    public RetryState(int maxAttempts) {
        this.maxAttempts = maxAttempts;
        this.attempts = maxAttempts;
    }
}
