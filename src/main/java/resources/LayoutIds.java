/*
 * Literal layout IDs, inlined into callers at compile time, so changing one means recompiling the
 * callers.
 */
package resources;

/**
 * 资源 ID 常量。
 */
public final class LayoutIds {
    public static final int cdKeyDialog = 2131492923;
    public static final int noticePortrait = 2131492928;
    public static final int noticeLandscape = 2131492927;
}
