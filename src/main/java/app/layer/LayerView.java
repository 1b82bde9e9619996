/*
 * Holds the scene view's size in two forms that stay in step: Expression values that layer code
 * can read, and an integer Rect anchored at the origin. onSizeChanged refreshes both whenever
 * layout gives the view a new size, and setSceneSize can also set them directly. The backdrop
 * bitmap is only stored and returned here.
 */
package app.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

/** The view an XML scene draws in: its size as layer properties, its bounds and an optional backdrop. */
public class LayerView extends View {
    public final Expression viewWidth = new Expression(0);
    public final Expression viewHeight = new Expression(0);
    public final Rect viewBounds = new Rect();
    private Bitmap background;

    public LayerView(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Without this call viewWidth and viewHeight would stay 0 until setSceneSize is called by
        // hand.
        setSceneSize(w, h);
    }

    public void setSceneSize(int w, int h) {
        viewWidth.set(w);
        viewHeight.set(h);
        viewBounds.set(0, 0, w, h);
    }

    public Bitmap getBackgroundBitmap() {
        return background;
    }

    public void setBackgroundBitmap(Bitmap background) {
        this.background = background;
    }
}
