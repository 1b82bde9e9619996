/*
 * Forwards each module lifecycle call to the PopupManager singleton: setEnabled starts the check,
 * start shows the notice dialog, and stop calls getDialogParams and discards its result.
 */
package com.sdk.module;

import service.ModuleKey;

import com.app.popup.PopupManager;
import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class ServiceDelegate implements ModuleKey {


    @Override
    public void setEnabled(boolean bool) {

        PopupManager.getInstance().startCheck(bool);
    }

    @Override
    public void start() {
        PopupManager.getInstance().showNoticeDialog();
    }

    @Override
    public void stop() {
        PopupManager.getInstance().getDialogParams();
    }
}
