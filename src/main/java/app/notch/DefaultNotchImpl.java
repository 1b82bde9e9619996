package app.notch;

import android.content.Context;
import android.graphics.Rect;
import android.view.Surface;
import android.view.WindowManager;

/** Base of the notch checks: a device check says whether there is a cutout and how tall it is. */
public abstract class DefaultNotchImpl {

    public abstract boolean hasNotch(Context context) throws Exception;

    public abstract Rect getNotchInsets(Context context);

    /** Places a cutout of the given height on the edge that is at the top of the device now. */
    protected Rect insetsForRotation(Context context, int height) {
        Rect insets = new Rect();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm == null ? Surface.ROTATION_0 : wm.getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                insets.left = height;
                break;
            case Surface.ROTATION_180:
                insets.bottom = height;
                break;
            case Surface.ROTATION_270:
                insets.right = height;
                break;
            default:
                insets.top = height;
                break;
        }
        return insets;
    }
}
