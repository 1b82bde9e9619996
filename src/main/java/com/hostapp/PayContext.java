package com.hostapp;

/** Marks an activity of the payment flow: the ad overlays are not put on it. */
public interface PayContext {
}
