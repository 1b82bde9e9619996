/*
 * View ID constants, some named for notice views; as compile-time constants they are copied into
 * each caller, so changing one means recompiling the callers.
 */
package resources;

/**
 * 资源 ID 常量。
 */
public final class ViewIds {
    public static final int noticeContent = 2131296651;
    public static final int secondId = 2131296393;
    public static final int noticeTitle = 2131296653;
    public static final int fourthId = 2131296395;
    public static final int noticeLayout = 2131296652;
    public static final int sixthId = 2131296394;
    public static final int noticeButton = 2131296646;
}
