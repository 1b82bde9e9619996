package resources;

/**
 * 资源 ID 常量。
 */
public final class LayoutIds {
    public static final int firstId = 2131492923;
    public static final int secondId = 2131492928;
    public static final int thirdId = 2131492927;
}
