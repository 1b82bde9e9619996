/*
 * Gives the popup's generated view ids names independent of the resource names.
 */
package attrs;

import com.channel.vivo.app.R;

/** View ids of com.milelia.PopupActivity. */
public final class ViewIds {
    public static final int close_button = R.id.entry_popup_close;
    public static final int message_text = R.id.entry_popup_message;
}
