package res;

import com.channel.vivo.app.R;

/** Pictures of the native splash view (plain placeholders). */
public class Drawables {
    public static final int logo = R.drawable.adsui_logo;
    public static final int mask_bg = R.drawable.adsui_mask_bg;
}
