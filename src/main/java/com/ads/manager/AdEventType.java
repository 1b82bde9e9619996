package com.ads.manager;

/** The kinds of state a session reports through UsageSession.reportState. */
public enum AdEventType {
    CLOSE,
    CLOSED,
    DISMISSED,
    RELEASED,
    LOAD_FAILED,
    LOAD_ERROR,
    NO_URL
}
