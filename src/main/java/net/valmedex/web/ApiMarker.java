/*
 * An empty interface with no methods; implementing it adds only the type.
 */
package net.valmedex.web;

public interface ApiMarker
{
}
