package resources;

import com.channel.vivo.app.R;

/** Style id of the spending-limit tip dialog. */
public class AdContext {
    public static final int dialogTheme = R.style.pay_dialog_theme;
}
