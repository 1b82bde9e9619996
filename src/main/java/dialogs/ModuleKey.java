package dialogs;

/** A host hook that shows the host's payment approval dialog. */
public interface ModuleKey {
    void show();
}
