/*
 * Builds a view intent for a path appended to each scheme in taobaoSchemes, in array order. It
 * returns the first intent the package manager can resolve, or null when the path is empty or no
 * scheme resolves.
 */
package net.valmedex.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class TaobaoIntents {
    public static final String[] taobaoSchemes = {"tbopen://m.taobao.com", "taobao://m.taobao.com"};

    public static Intent buildTaobaoIntent(Context context, String path) {
        if (!TextUtils.isEmpty(path)) {
            // the first scheme an installed app can open
            for (String scheme : taobaoSchemes) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + path));
                // NEW_TASK lets the caller start the intent from a context that is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    return intent;
                }
            }
        }
        return null;
    }
}
