package app.resid;

import com.channel.vivo.app.R;

/** View ids of com.garvorio.PrivacyDialogActivity. */
public final class ViewIds {
    /** The icon of com.RenveTro.UsMGS.UsMGS.dialog.PrivacyDialog. */
    public static final int VIEW_ICON = R.id.usmgs_privacy_icon;
    public static final int VIEW_TITLE = R.id.entry_privacy_title;
}
