package resources;

import com.channel.vivo.app.R;

/** Layout id of the spending-limit tip dialog. */
public class ScreenSize {
    public static final int tipLayout = R.layout.pay_tip_dialog;
}
