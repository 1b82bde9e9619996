/*
 * Gives the layout resource ids that the native ad views inflate stable names, taken from the app
 * module's generated R class. The values are fixed when the app is built, and the portrait and
 * landscape splash layouts are separate entries.
 */
package app.ui.styles;

import com.channel.vivo.app.R;

/** Layouts of the native ad views. */
public class LayoutIds {
    public static final int ad_activity = R.layout.adsui_ad_activity;
    public static final int banner_ad_layout = R.layout.adsui_banner_ad_layout;
    public static final int cardLayoutAlt = R.layout.adsui_card_alt;
    public static final int cardLayoutDefault = R.layout.adsui_card_default;
    public static final int contentLayout = R.layout.adsui_content_layout;
    public static final int dualAdLayout = R.layout.adsui_dual_ad_layout;
    public static final int image_banner = R.layout.adsui_image_banner;
    public static final int landscapeLayout = R.layout.adsui_splash_landscape;
    public static final int popupLayout = R.layout.adsui_popup_layout;
    public static final int portraitLayout = R.layout.adsui_splash_portrait;
    public static final int relativeLayout = R.layout.adsui_relative_layout;
}
