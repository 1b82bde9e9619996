package app.res;

/** The view id the native video layout listener looks the close view up by: app.ui.styles.ViewIds. */
public class ViewIds extends app.ui.styles.ViewIds {
}
