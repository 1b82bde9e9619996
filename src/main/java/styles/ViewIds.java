package styles;

/** The native ad view ids under the name the full-screen ad activity imports: app.ui.styles.ViewIds. */
public class ViewIds extends app.ui.styles.ViewIds {
}
