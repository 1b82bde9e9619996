package app.attrs;

import com.channel.vivo.app.R;

/** View ids of com.melvemex.WebViewActivity. */
public final class ViewIds {
    public static final int loadingViewId = R.id.entry_web_loading;
    public static final int errorLayoutId = R.id.entry_web_error;
    /** The "tap to retry" text of the error view. */
    public static final int titleViewId = R.id.entry_web_retry;
    public static final int headerTextId = R.id.entry_web_header;
    public static final int webViewId = R.id.entry_web_view;
    public static final int titleTextId = R.id.entry_web_title;
    public static final int closeButtonId = R.id.entry_web_close;
    public static final int belowAnchorId = R.id.entry_web_title_bar;
}
