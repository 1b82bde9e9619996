package com.pay;

/** Marks the game's activity: the payment channels and ad overlays start their work on an activity that has it. */
public interface PayContext {
}
