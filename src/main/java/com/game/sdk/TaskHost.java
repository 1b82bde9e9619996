package com.game.sdk;

/**
 * The owner of a {@link TipDialogTask}: the SDK facade that shows the tip dialog.
 */
public interface TaskHost {
}
