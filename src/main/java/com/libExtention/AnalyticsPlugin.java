/*
 * Copies the string resource ids that the consent screen's texts use from the generated R class,
 * each under a short field name.
 */
package com.libExtention;

import com.channel.vivo.app.R;

/** String ids of the consent screen. */
public final class AnalyticsPlugin {
    /**
     * Terms, privacy and storage each have a matching pair of ids: a prefix and a title.
     */
    public static final int termsPrefix = R.string.entry_terms_prefix;
    public static final int termsTitle = R.string.entry_terms_title;
    public static final int privacyPrefix = R.string.entry_privacy_prefix;
    public static final int privacyTitle = R.string.entry_privacy_title;
    public static final int storagePrefix = R.string.entry_storage_prefix;
    public static final int storageTitle = R.string.entry_storage_title;
    public static final int descNoLink = R.string.entry_desc_no_link;
    public static final int descWithLink = R.string.entry_desc_with_link;
    /**
     * The dialog's description comes in the same two variants as the screen's description: one
     * without a link and one with a link.
     */
    public static final int dialogDescNoLink = R.string.entry_dialog_desc_no_link;
    public static final int dialogDescWithLink = R.string.entry_dialog_desc_with_link;
    /**
     * These are the labels of the cancel dialog's two buttons, left first and then right.
     */
    public static final int cancelDialogLeftText = R.string.entry_cancel_left;
    public static final int cancelDialogRightText = R.string.entry_cancel_right;
}
