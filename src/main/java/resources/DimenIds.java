/*
 * The literal IDs are compile-time constants, while shareTitle is taken from the generated R
 * class.
 */
package resources;

/**
 * 资源 ID 常量。
 */
public final class DimenIds {
    public static final int firstId = 2131689554;
    public static final int secondId = 2131689616;
    public static final int thirdId = 2131689555;
    public static final int shareTitle = com.channel.vivo.app.R.string.gamesdk_share_title;
}
