/*
 * Screen controller that shows a blocking tip whose only exit is ending the process. onCreate
 * reads the tip text from the params map and shows an ExitDialog on the host activity. The
 * controller handles back presses and logs them. The dialog ignores both back and outside touches,
 * so its right button, which kills the current process, is the only way out.
 */
package com.vivo.sdkplugin.dialog;

import strings.ByteTextDecoder;
import strings.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.ui.BaseUiController;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

/**
 * 弹出提示的对话框
 */
public class ErrorTipDialog extends BaseUiController {

    public ErrorTipDialog(Activity hostActivity, Map<String, String> map) {
        super(hostActivity, map);
    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.d(ByteTextDecoder.decrypt(new byte[]{}, 178), ByteTextDecoder.decrypt(new byte[]{}, 247));
    }

    @Override
    public boolean onBackPressed() {
        LOG.d(StringDecoder.decrypt2(new byte[]{}, 64), ByteTextDecoder.decrypt(new byte[]{}, 135));
        // Returns true without calling super, so a back press does not close the controller.
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This value may be null or empty; ExitDialog then falls back to a fixed message.
        String tip = params.get(StringDecoder.decrypt2(new byte[]{}, 30));
        ExitDialog dlg = new ExitDialog(activity, tip);
        dlg.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getPriority() {
        return 1;
    }

    /**
     * 强制退出应用的提示弹框
     */
    public static class ExitDialog extends BaseDialog {
        public String message;

        public ExitDialog(Context context, String message) {
            super(context);
            this.message = message;
            // initViews runs only after message is assigned, because the base constructor already
            // called initContentView before this field was set.
            initViews();
        }

        @Override
        public void initContentView() {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Same steps as the base version, but the layout is built with TYPE_LEFT.
            DialogLayout contentLayout = new DialogLayout(context, DialogLayout.Type.TYPE_LEFT);
            setContentView(contentLayout, contentLayout.getDefaultLayoutParams());
            this.contentLayout = contentLayout;
        }

        @Override
        public void onBackPressed() {
            // 提示对话框中用户不可以点击返回键取消窗口
        }

        public void initViews() {
            setTitleText(StringDecoder.decrypt2(new byte[]{}, 56));
            if (TextUtils.isEmpty(message)) {
                message = StringDecoder.decrypt2(new byte[]{}, 227);
            }
            setContentText(message);
            View contentText = getContentText();
            if (contentText instanceof TextView) {
                // Left padding of 16 dp converted to pixels for this screen; at a density of 2.0
                // that is 32 px.
                contentText.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                        context.getResources().getDisplayMetrics()), 0, 0, 0);
            }
            setRightButton(ByteTextDecoder.decrypt(new byte[]{}, 159)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nothing is dismissed and no callback runs; the whole process ends here.
                    Helpers.killCurrentProcess();
                }
            });
        }
    }
}
