package app.support;

/** The (file, key, value) preference store under the name some callers use: the same as SharedPrefs. */
public class PayInitializer extends SharedPrefs {
}
