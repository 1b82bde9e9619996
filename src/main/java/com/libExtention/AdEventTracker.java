/*
 * Holds three layout resource ids taken from the generated R class: one for the consent screen and
 * one for each of its two dialogs.
 */
package com.libExtention;

import com.channel.vivo.app.R;

/** Layout ids of the consent screen (com.ralmevio.AgreementActivity). */
public final class AdEventTracker {
    public static final int activityLayout = R.layout.entry_agreement;
    public static final int cancelDialogLayout = R.layout.entry_cancel_dialog;
    public static final int ageDialogLayout = R.layout.entry_age_dialog;
}
