package template;

import android.content.Context;

/** What the layers of one XML scene share: the app context and the folder their image paths are relative to. */
public class LayerContext {
    public final Context context;
    public final String basePath;

    public LayerContext(Context context, String basePath) {
        this.context = context;
        this.basePath = basePath;
    }
}
