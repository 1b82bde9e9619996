/*
 * Literal string resource IDs, inlined wherever they are used.
 */
package resources;

/**
 * 资源 ID 常量。
 */
public final class StringIds {
    public static final int exitLabel = 2131755250;
    public static final int nextLabel = 2131755277;
}
