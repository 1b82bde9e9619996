/*
 * Copies the view ids that the consent screen and its dialogs look up from the generated R class,
 * each under a short field name.
 */
package com.libExtention;

import com.channel.vivo.app.R;

/** View ids of the consent screen and its dialogs. */
public final class ViewIds {
    /**
     * These ids cover the screen's root, its three link texts, its description, and its close,
     * negative and positive buttons.
     */
    public static final int rootLayout = R.id.entry_root;
    public static final int privacyText = R.id.entry_privacy_text;
    public static final int termsText = R.id.entry_terms_text;
    public static final int storageText = R.id.entry_storage_text;
    public static final int descriptionText = R.id.entry_description;
    public static final int closeButton = R.id.entry_close_button;
    public static final int negativeButton = R.id.entry_negative_button;
    public static final int positiveButton = R.id.entry_positive_button;
    public static final int ageTipsImage = R.id.entry_age_tips;
    /**
     * The dialog ids follow: the message, the left and right buttons, the close image and the
     * confirm button of the age dialog.
     */
    public static final int dialogMessage = R.id.entry_dialog_message;
    public static final int dialogLeftButton = R.id.entry_dialog_left;
    public static final int dialogRightButton = R.id.entry_dialog_right;
    public static final int dialogCloseImage = R.id.entry_dialog_close;
    public static final int ageDialogConfirm = R.id.entry_age_confirm;
}
