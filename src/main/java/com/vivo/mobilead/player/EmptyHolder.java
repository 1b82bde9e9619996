/*
 * An empty final class with no fields or methods.
 */
package com.vivo.mobilead.player;

public final class EmptyHolder {
}
