package com.vivo.unionsdk.client.loader;

import com.vivo.unionsdk.utils.SafetyTask;

/** On the UI thread: hands the queued calls to the loaded client, then reports the init time. */
class UiRunnable extends SafetyTask {
    private final ClientLoadCallback owner;
    private final TimedInitCallback callback;

    UiRunnable(ClientLoadCallback owner, TimedInitCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void doTask() {
        owner.manager.loadClient(owner.context, owner.name, owner.info);
        callback.onInitFinished();
    }
}
