/*
 * Constant layout resource ids taken straight from the app's generated R class; nothing here is
 * computed.
 */
package app.resid;

import com.channel.vivo.app.R;

/** Layout of com.garvorio.PrivacyDialogActivity. */
public final class LayoutIds {
    /** Layout of com.RenveTro.UsMGS.UsMGS.dialog.PrivacyDialog. */
    public static final int LAYOUT_DIALOG = R.layout.usmgs_privacy_dialog;
    public static final int LAYOUT_FOOTER = R.layout.entry_privacy_dialog;
}
