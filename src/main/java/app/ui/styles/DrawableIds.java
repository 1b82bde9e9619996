/*
 * Gives the drawable resource ids of the native ad views stable names, taken from the app module's
 * generated R class. The values are fixed when the app is built.
 */
package app.ui.styles;

import com.channel.vivo.app.R;

/** Pictures of the native ad views (plain placeholders). */
public class DrawableIds {
    public static final int banner_image = R.drawable.adsui_banner_image;
    public static final int banner_mask = R.drawable.adsui_banner_mask;
    public static final int closeIcon = R.drawable.adsui_close_icon;
    public static final int defaultAdLogo = R.drawable.adsui_ad_logo;
    public static final int frameBackground = R.drawable.adsui_frame_background;
    public static final int imageMask = R.drawable.adsui_image_mask;
    public static final int imageOverlay = R.drawable.adsui_image_overlay;
    public static final int overlay = R.drawable.adsui_overlay;
    public static final int popupBackground = R.drawable.adsui_popup_background;
}
