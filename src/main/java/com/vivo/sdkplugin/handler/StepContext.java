package com.vivo.sdkplugin.handler;

import java.util.ArrayList;
import java.util.List;

/** Runs its steps one after the other; each step decides whether to go on. */
public class StepContext {
    private final List<StepHandler> steps = new ArrayList<>();
    private int next;

    public StepContext addStep(StepHandler step) {
        steps.add(step);
        return this;
    }

    /** Runs the next step, or onFinished() after the last. */
    public void proceed() {
        if (next < steps.size()) {
            steps.get(next++).process(this);
        } else {
            onFinished();
        }
    }

    protected void onFinished() {
    }
}
