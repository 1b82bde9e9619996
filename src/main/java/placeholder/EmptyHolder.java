/*
 * Declares a final class with no fields, constructors or methods.
 */
package placeholder;

public final class EmptyHolder {}
