package com.libExtention;

import com.channel.vivo.app.R;

/** The age-rating badges of the consent screen. */
public final class Drawables {
    public static final int ageTipsForTypeOne = R.drawable.entry_age_tips_one;
    public static final int ageTipsForTypeTwo = R.drawable.entry_age_tips_two;
    public static final int ageTipsForTypeThree = R.drawable.entry_age_tips_three;
}
