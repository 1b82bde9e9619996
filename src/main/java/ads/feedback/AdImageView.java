/*
 * An ImageView subclass that adds only the plain context constructor.
 */
package ads.feedback;

import android.content.Context;
import android.widget.ImageView;

public class AdImageView extends ImageView {

    public AdImageView(Context context) {
        super(context);
    }
}
