/*
 * Chooses an image key from one of four key arrays by load type and two flags, then passes that
 * key and the view to the loader from ImageLoaderFactory along with a resolved resource value. It
 * also converts two fixed dp sizes to pixels through the shared app context.
 */
package app.util;

import android.widget.ImageView;
import appcontext.AppContext;
import ui.widget.ViewUtils;
import app.image.ImageLoaderFactory;
import app.strings2.StringDecoderB;

/**
 * 图片加载助手
 */
public class ImageLoadHelper {
    
    // 默认图片键
    public static final String[] defaultKeys = {};
    
    // 第一套图片键
    public static final String[] firstKeys = {};
    
    // 第二套图片键
    public static final String[] secondKeys = {};
    
    // 第三套图片键
    public static final String[] thirdKeys = {};
    
    /**
     * 16dp 对应的像素值
     */
    public static int getSmallSizePx() {
        // Converts 16 dp to pixels using the context held by AppContext.
        return ViewUtils.dpToPx(AppContext.getInstance().getContext(), 16);
    }
    
    /**
     * 加载图片
     * @param imageView 图片视图
     */
    public static void loadImage(ImageView imageView, boolean isWifi) {
        // Uses load type 0 with landscape off, so isWifi alone picks index 1 when true and 0 when
        // false.
        loadImageWithMode(imageView, 0, false, isWifi);
    }
    
    /**
     * 按模式加载图片
     * @param imageView 图片视图
     * @param loadType 加载类型 (0-3)，其他值时图片键为 null
     */
    public static void loadImageWithMode(ImageView imageView, int loadType, boolean isLandscape, boolean isLowStorage) {
        // A null view returns before any key lookup or loader call.
        if (imageView == null) {
            return;
        }
        
        // 选择图片键索引
        int index = isLandscape ? 2 : (isLowStorage ? 1 : 0);
        
        // 根据加载类型选择键数组
        String imageUrl;
        // The selected array must hold an element at the chosen index, which can be as high as 2.
        switch (loadType) {
            case 0:
                imageUrl = defaultKeys[index];
                break;
            case 1:
                imageUrl = firstKeys[index];
                break;
            case 2:
                imageUrl = secondKeys[index];
                break;
            case 3:
                imageUrl = thirdKeys[index];
                break;
            // Any type outside 0 to 3 sends a null key to display.
            default:
                imageUrl = null;
                break;
        }
        
        // 使用图片加载器加载图片
        ImageLoaderFactory.getImageLoader().display(
                imageUrl,
                imageView,
                null,
                ResourceKeyResolver.resolve(StringDecoderB.decode(new byte[]{}, 154))
        );
    }
    
    /**
     * 44dp 对应的像素值
     */
    public static int getLargeSizePx() {
        // Same conversion as getSmallSizePx, but for 44 dp.
        return ViewUtils.dpToPx(AppContext.getInstance().getContext(), 44);
    }
    
}
