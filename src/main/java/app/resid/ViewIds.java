package app.resid;

import com.channel.vivo.app.R;

/** View ids of com.garvorio.PrivacyDialogActivity. */
public final class ViewIds {
    public static final int VIEW_TITLE = R.id.entry_privacy_title;
}
