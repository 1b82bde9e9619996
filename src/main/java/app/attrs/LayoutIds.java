package app.attrs;

import com.channel.vivo.app.R;

/** Layout of com.melvemex.WebViewActivity. */
public final class LayoutIds {
    public static final int webViewLayout = R.layout.entry_web_view;
}
