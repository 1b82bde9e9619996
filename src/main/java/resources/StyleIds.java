package resources;

/**
 * 资源 ID 常量。
 */
public final class StyleIds {
    public static final int dialogTheme = com.channel.vivo.app.R.style.GameSdkNoticeDialog;
}
