package app.base;

/** The singleton base under the name some callers import; the same class as base.SingletonBase. */
public class SingletonBase extends base.SingletonBase {
}
