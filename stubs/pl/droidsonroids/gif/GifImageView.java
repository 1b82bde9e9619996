// Stand-in for android-gif-drawable (pl.droidsonroids.gif, served only as an AAR): an ImageView that
// shows its image or background; an animated GIF resource shows as its first frame.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
