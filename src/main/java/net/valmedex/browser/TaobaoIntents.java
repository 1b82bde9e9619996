package net.valmedex.browser;

import appcontext.AppContext;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class TaobaoIntents {
    public static final String[] taobaoSchemes = {"tbopen://m.taobao.com", "taobao://m.taobao.com"};

    public static Intent buildTaobaoIntent(Context context, String path) {
        if (!TextUtils.isEmpty(path)) {
            AppContext.getInstance().getStorage();
            throw null;
        }
        // A null or empty path gives a null intent, which callers must handle.
        return null;
    }
}
