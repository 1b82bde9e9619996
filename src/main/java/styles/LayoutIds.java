package styles;

/** The native ad layouts under the name the full-screen ad activity imports: app.ui.styles.LayoutIds. */
public class LayoutIds extends app.ui.styles.LayoutIds {
}
