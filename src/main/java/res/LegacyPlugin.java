/*
 * Holds the R.id values of the payment exit dialog's views as plain int constants, one per view,
 * for code that looks those views up.
 */
package res;

import com.channel.vivo.app.R;

/** View ids of the payment exit dialog. */
public class LegacyPlugin {
    public static final int dialogExitImg = R.id.pay_exit_img;
    public static final int dialogExitTitle = R.id.pay_exit_title;
    public static final int dialogExitTitleTip = R.id.pay_exit_title_tip;
    public static final int dialogExitOk = R.id.pay_exit_ok;
    public static final int dialogExitCancel = R.id.pay_exit_cancel;
    public static final int dialogExitHelp = R.id.pay_exit_help;
}
