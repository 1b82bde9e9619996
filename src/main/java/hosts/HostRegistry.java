package hosts;

/** The payment approval dialog a host may hand in; null until the host sets it, and the caller skips it then. */
public class HostRegistry {
    public static dialogs.ModuleKey moduleKey;
}
