package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import ui.widget.ViewUtils;

public class CenteredDialog extends Dialog {
    /**
     *
     * @param context 上下文
     * @param width 宽度
     * @param height 高度
     * @param layoutResID 资源布局
     * @param style 风格
     */
    public CenteredDialog(Context context, float width, float height, int layoutResID, int style) {
        super(context, style);
        setContentView(layoutResID);
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = ViewUtils.dpToPx(context, width);
        // negative heights are used as raw LayoutParams values
        if (height < 0)
            p.height = (int) height;
        else
            p.height = ViewUtils.dpToPx(context, height);
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);
    }
}
