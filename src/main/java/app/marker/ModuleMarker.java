/*
 * Final class with no members, declaring nothing beyond its name.
 */
package app.marker;

public final class ModuleMarker {
}
