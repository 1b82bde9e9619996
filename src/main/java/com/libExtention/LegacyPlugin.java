package com.libExtention;

import com.channel.vivo.app.R;

/** Dialog styles of the consent screen. */
public final class LegacyPlugin {
    public static final int cancelDialogStyle = R.style.EntryCancelDialog;
    public static final int ageDialogStyle = R.style.EntryAgeDialog;
}
