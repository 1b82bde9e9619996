package com.vivo.mobilead.antifraud.deviceid;

/**
 * Collects the device's ids: the one each id store holds ({@link DeviceIdManager#fillIds}) and the
 * app's uid label the uid collector finds ({@link #onUid}).
 */
public class UidCallback {
    private String fileId;
    private String prefsId;
    private String backupPrefsId;
    private String listId;
    private String backupId;
    private String externalId;
    private String firstNonEmptyId;
    private String uid;

    public void onUid(String uid) {
        this.uid = uid;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setPrefsId(String prefsId) {
        this.prefsId = prefsId;
    }

    public void setBackupPrefsId(String backupPrefsId) {
        this.backupPrefsId = backupPrefsId;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public void setBackupId(String backupId) {
        this.backupId = backupId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setFirstNonEmptyId(String firstNonEmptyId) {
        this.firstNonEmptyId = firstNonEmptyId;
    }
}
