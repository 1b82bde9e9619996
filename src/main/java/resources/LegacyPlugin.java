package resources;

import com.channel.vivo.app.R;

/** View ids of the spending-limit tip dialog. */
public class LegacyPlugin {
    public static final int messageId = R.id.pay_tip_message;
    public static final int buttonId = R.id.pay_tip_button;
}
