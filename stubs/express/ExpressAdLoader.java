// Stand-in for the third-party express-ad SDK's loader (renamed package "express"), which can't be had. A
// load is answered on the main thread with one plain ad made from the request, or "no ad" without a
// position id.
package express;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;

import error.AdError;
import video.VideoConfig;

public class ExpressAdLoader {
    public interface Listener {
        void onADLoaded(java.util.List<ExpressAd> list);

        void onNoAD(AdError error);

        void onADLeftApplication(ExpressAd ad);

        void onADExposure(ExpressAd ad);

        void onADClicked(ExpressAd ad);

        void onADClosed(ExpressAd ad);

        void onRenderSuccess(ExpressAd ad);

        void onRenderFail(ExpressAd ad);
    }

    private final Context context;
    private final ExpressSize size;
    private final String positionId;
    private final Listener listener;
    private final String markup;
    private VideoConfig config;
    private int type;

    public ExpressAdLoader(Context context, ExpressSize size, String positionId, Listener listener) {
        this(context, size, positionId, listener, null);
    }

    public ExpressAdLoader(Context context, ExpressSize size, String positionId, Listener listener, String markup) {
        this.context = context;
        this.size = size;
        this.positionId = positionId;
        this.listener = listener;
        this.markup = markup;
    }

    public void setConfig(VideoConfig config) {
        this.config = config;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(positionId)) {
                    listener.onNoAD(new AdError(5004, "no ad"));
                } else {
                    listener.onADLoaded(Collections.singletonList(new ExpressAd(context, positionId, listener)));
                }
            }
        });
    }
}
