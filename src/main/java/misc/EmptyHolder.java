/*
 * Final class that declares no fields or methods.
 */
package misc;

public final class EmptyHolder {
}
