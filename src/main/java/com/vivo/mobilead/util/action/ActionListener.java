package com.vivo.mobilead.util.action;

/** Told of the actions an ad asks for. */
public interface ActionListener {
    void onAction(ActionEvent event);
}
