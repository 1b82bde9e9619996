package app.resid;

import com.channel.vivo.app.R;

/** Layout of com.garvorio.PrivacyDialogActivity. */
public final class LayoutIds {
    public static final int LAYOUT_FOOTER = R.layout.entry_privacy_dialog;
}
