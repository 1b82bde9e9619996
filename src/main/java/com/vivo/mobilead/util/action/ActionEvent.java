package com.vivo.mobilead.util.action;

/** Something an ad's download or launch asks the showing activity to do (by its type). */
public class ActionEvent {
    public static final int OPEN_DETAIL = 1;
    private final int type;

    public ActionEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
