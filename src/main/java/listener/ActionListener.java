package listener;

/** Hears a two-way choice: confirm or cancel. */
public interface ActionListener {
    void onConfirm();

    void onCancel();
}
