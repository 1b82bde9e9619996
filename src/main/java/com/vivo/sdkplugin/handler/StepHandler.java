package com.vivo.sdkplugin.handler;

/** One step of the verification pipeline; calls proceed() on the context to go on. */
public interface StepHandler {
    void process(StepContext stepContext);
}
