/*
 * Modules are instantiated reflectively, and returning true from init keeps them registered.
 */
package init;

import android.content.Context;

public abstract class ModuleInitializer {
    public abstract boolean init(Context context);
}
