/*
 * Empty generic class with no fields or methods.
 */
package app.callback;

public class ValueHolder<T> {
}
