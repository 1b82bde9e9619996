package com.game.sdk;

/**
 * The owner of a {@link BlacklistCheckTask}: the SDK facade that runs the blacklist check.
 */
public interface BlacklistChecker {
}
