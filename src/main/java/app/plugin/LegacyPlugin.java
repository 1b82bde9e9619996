package app.plugin;

import com.channel.vivo.app.R;

/** View id of the message in the pay confirm dialog's default layout. */
public class LegacyPlugin {
    public static final int messageId = R.id.pay_confirm_message;
}
