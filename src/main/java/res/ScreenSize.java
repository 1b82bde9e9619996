package res;

import com.channel.vivo.app.R;

/** Layout ids of the payment exit dialog. */
public class ScreenSize {
    public static final int dialogExit = R.layout.pay_exit_dialog;
}
