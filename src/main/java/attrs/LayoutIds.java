/*
 * Gives the popup's generated layout id a name independent of the resource name.
 */
package attrs;

import com.channel.vivo.app.R;

/** Layout of com.milelia.PopupActivity. */
public final class LayoutIds {
    public static final int popup_activity = R.layout.entry_popup_activity;
}
