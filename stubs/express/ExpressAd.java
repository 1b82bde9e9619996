// Stand-in for the third-party express-ad SDK's rendered ad (renamed package "express"), which can't be had.
// It is one plain ad made from the request: a text view naming the position; render answers success, a tap
// is a click and being attached to a window is the exposure.
package express;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class ExpressAd {
    private final ExpressAdLoader.Listener listener;
    private final TextView view;
    private String adInfo;
    private boolean destroyed;

    ExpressAd(Context context, String positionId, ExpressAdLoader.Listener listener) {
        this.listener = listener;
        this.view = new TextView(context);
        this.view.setText("Ad " + positionId);
        this.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpressAd.this.listener.onADClicked(ExpressAd.this);
            }
        });
        this.view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                ExpressAd.this.listener.onADExposure(ExpressAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void bindAdInfo(String adInfo) {
        this.adInfo = adInfo;
    }

    public void render() {
        if (destroyed) {
            listener.onRenderFail(this);
        } else {
            listener.onRenderSuccess(this);
        }
    }

    public View getView() {
        return view;
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
