/*
 * Static view helpers: two ways to read screen or window size in pixels, with getScreenDimensions
 * choosing between them by SDK level; a dp-to-px conversion; and a text splitter. addTextLines
 * splits a string and passes each piece to addTextView, which builds a row with
 * createStyledTextView and appends it to a LinearLayout.
 */
package ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;
import app.support.Logger;

import com.widget.JustifiedTextView;

public class ViewUtils {

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static Size getRealScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoderB.decrypt(new byte[]{}, 99));
        if (windowManager != null) {
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            return new Size(point.x, point.y);
        }
        // Returns 0 by 0 when no window manager is available, and getScreenDimensions passes that
        // on as (0, 0).
        return new Size(0, 0);
    }

    public static JustifiedTextView createStyledTextView(Context context) {
        JustifiedTextView justifiedTextView = new JustifiedTextView(context);
        // Extra line spacing is 10dp in pixels with multiplier 1; setTextSize(16) is in sp, while
        // the top margin of 4 below is raw pixels.
        justifiedTextView.setLineSpacing(ViewUtils.dpToPx(context, 10), 1f);
        justifiedTextView.setTextColor(Color.BLACK);
        justifiedTextView.setTextSize(16);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 4, 0, 0);
        justifiedTextView.setLayoutParams(layoutParams);
        return justifiedTextView;
    }

    /**
     * 将文本拆分后逐段添加到LinearLayout
     *
     * @param text              文本内容
     * @param textPanelProvider 目标容器，仅当其为LinearLayout时添加
     */
    public static void addTextLines(String text, View textPanelProvider) {
        // Returns before adding anything when the container or the text is null.
        if (textPanelProvider == null || text == null) {
            return;
        }

        // 先对文本做一次替换，再进行后续处理
        if (!TextUtils.isEmpty(text) && text.contains(StringDecoder.decrypt2(new byte[]{}, 88))) text = text.replace(StringDecoder.decrypt2(new byte[]{}, 101), StringDecoderB.decrypt(new byte[]{}, 98));

        // 不含分隔符时整体作为一段添加
        if (!text.contains(StringDecoder.decrypt2(new byte[]{}, 139))) {
            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 74), StringDecoder.decrypt2(new byte[]{}, 90));
            addTextView(text, textPanelProvider);
            return;
        }

        // String.split takes a regular expression and drops trailing empty strings, so adjacent
        // separators give empty rows between them, while text made only of separators gives an
        // empty array and the branch below adds it whole.
        String[] lines = text.split(StringDecoderB.decrypt(new byte[]{}, 109));
        if (lines == null || lines.length <= 0) {
            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 9), StringDecoderB.decrypt(new byte[]{}, 113));
            addTextView(text, textPanelProvider);
            return;
        }

        // 遍历每一段，创建TextView并添加到LinearLayout
        for (String line : lines) {
            addTextView(line, textPanelProvider);
        }
    }

    /**
     * 将dp转换为px
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 6dp at
        // density 2.75 is 16.5, plus 0.5 gives 17.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    public static Size getWindowBoundsSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decrypt2(new byte[]{}, 241));
        if (windowManager != null) {
            Rect rect = windowManager.getCurrentWindowMetrics().getBounds();
            return new Size(rect.width(), rect.height());
        }
        return new Size(0, 0);
    }

    /**
     * 添加文本视图
     */
    public static void addTextView(String lineText, View textPanelProvider) {
        // A container that is not a LinearLayout gets no row and no error.
        if (textPanelProvider instanceof LinearLayout) {
            LinearLayout container = (LinearLayout) textPanelProvider;
            TextView lineTextView = createStyledTextView(container.getContext());
            lineTextView.setText(lineText);
            container.addView(lineTextView);
        }
    }

    public static android.util.Pair<Integer, Integer> getScreenDimensions(Context context) {
        android.util.Size size;
        // Uses the current window bounds from API 30 and the display's real size below it; a 0 by
        // 0 result passes the -1 check and comes back as (0, 0).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            size = getWindowBoundsSize(context);
        } else {
            size = getRealScreenSize(context);
        }
        int width = size.getWidth();
        int height = size.getHeight();
        if (width != -1 && height != -1) {
            android.util.Pair<Integer, Integer> mobileResolution = new android.util.Pair<>(width, height);
            return mobileResolution;
        }
        return new android.util.Pair<>(0, 0);
    }

}
