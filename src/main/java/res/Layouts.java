/*
 * Resource ids for the native splash view's layouts, one constant per style, each the matching
 * adsui_ layout from the app's R class.
 */
package res;

import com.channel.vivo.app.R;

/** Layouts of the native splash view, one per style. */
public class Layouts {
    /**
     * The name drops the adsui_ prefix: splash_card is R.layout.adsui_splash_card.
     */
    public static final int splash_card = R.layout.adsui_splash_card;
    public static final int splash_card_media = R.layout.adsui_splash_card_media;
    public static final int splash_item_center = R.layout.adsui_splash_item_center;
    public static final int splash_item_cmedia = R.layout.adsui_splash_item_cmedia;
    public static final int splash_item_full = R.layout.adsui_splash_item_full;
    public static final int splash_item_fullscreen = R.layout.adsui_splash_item_fullscreen;
    public static final int splash_item_ltcrop = R.layout.adsui_splash_item_ltcrop;
}
