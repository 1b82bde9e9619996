/*
 * Controller that shows one of two payment dialogs and reports the outcome to AuthManager.
 * onCreate picks a notice or a confirm dialog from a mode value in params, reports which one was
 * shown, and links cancelling the dialog to finishing this controller. An unknown mode finishes at
 * once with failure 107. Each button or back press ends in onVerifyOk or onVerifyFailed with a
 * code. onResume re-arms the notice dialog's one-shot button and ends the flow with failure 102
 * when a params flag matches.
 */
package com.vivo.sdkplugin.dialog;

import strings.ByteTextDecoder;
import strings.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.vivo.sdkplugin.order.PayOrderRequest;
import com.vivo.sdkplugin.pay.PayInfoCallback;
import com.vivo.unionsdk.auth.AuthManager;
import com.vivo.unionsdk.auth.UnionSdkManager;
import com.vivo.unionsdk.client.loader.SdkInitManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.params.ReportUtils;
import com.vivo.unionsdk.ui.BaseUiController;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class PayDialog extends BaseUiController {

    /**
     * Stays null when the mode was unknown; onResume checks for that.
     */
    private BaseDialog dialog;

    public PayDialog(Activity hostActivity, Map<String, String> map) {
        super(hostActivity, map);
    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.d(StringDecoder.decrypt2(new byte[]{}, 223), StringDecoder.decrypt2(new byte[]{}, 231));
        if (this.dialog != null) {
            // Re-arms PayNoticeDialog's right button, which sets clicked on its first press and
            // opens a browser. Coming back to this screen therefore allows another press.
            this.dialog.resetClicked();
        }
        // When this params entry equals a fixed value, resuming finishes the controller and
        // reports failure 102.
        if (TextUtils.equals(params.get(ByteTextDecoder.decrypt(new byte[]{}, 95)),
                ByteTextDecoder.decrypt(new byte[]{}, 187))) {
            finish();
            AuthManager.getInstance().onVerifyFailed(102);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String mode = params.get(StringDecoder.decrypt2(new byte[]{}, 207));
        LOG.d(ByteTextDecoder.decrypt(new byte[]{}, 153), StringDecoder.decrypt2(new byte[]{}, 89) + mode);
        // String.valueOf turns a null mode into text, so the equals checks below cannot throw when
        // the mode is missing.
        String modeText = String.valueOf(mode);
        if (modeText.equals(StringDecoder.decrypt2(new byte[]{}, 49))) {
            ReportUtils.reportWithParams(activity, ByteTextDecoder.decrypt(new byte[]{}, 249), new String[0]);
            BaseDialog dlg = new PayNoticeDialog(activity);
            this.dialog = dlg;
        } else if (modeText.equals(StringDecoder.decrypt2(new byte[]{}, 253))) {
            ReportUtils.reportWithParams(activity, StringDecoder.decrypt2(new byte[]{}, 151), new String[0]);
            BaseDialog dialog2 = new PayConfirmDialog(activity);
            this.dialog = dialog2;
        } else {
            // No dialog is created on this path, so the block below is skipped and nothing is
            // shown.
            finish();
            AuthManager.getInstance().onVerifyFailed(107);
        }
        if (this.dialog != null) {
            // Cancelling the dialog, through a button's cancel() or a back press, ends this
            // controller. A dismiss() on its own does not.
            this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    PayDialog.this.finish();
                }
            });
            this.dialog.show();
        }
    }

    @Override
    public boolean onBackPressed() {
        LOG.d(ByteTextDecoder.decrypt(new byte[]{}, 78), StringDecoder.decrypt2(new byte[]{}, 123));
        return super.onBackPressed();
    }

    @Override
    public int getPriority() {
        return 1;
    }


    public static class PayNoticeDialog extends BaseDialog {

        public PayNoticeDialog(Context context) {
            super(context);
            initViews();
        }

        @Override
        public void onBackPressed() {
            // The dialog stays cancelable, so the base back handling cancels it. That runs
            // PayDialog's cancel listener and finishes the controller before failure 101 is
            // reported.
            super.onBackPressed();
            reportEvent(getContext(), ByteTextDecoder.decrypt(new byte[]{}, 150), StringDecoder.decrypt2(new byte[]{}, 229));
            AuthManager.getInstance().onVerifyFailed(101);
        }

        public void initViews() {
            setTitleText(ByteTextDecoder.decrypt(new byte[]{}, 97));
            setContentText(ByteTextDecoder.decrypt(new byte[]{}, 54));
            setRightButton(ByteTextDecoder.decrypt(new byte[]{}, 201)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 只处理第一次点击，直到 resetClicked 被调用
                    if (clicked) {
                        return;
                    }
                    clicked = true;

                    reportEvent(getContext(), StringDecoder.decrypt2(new byte[]{}, 211), StringDecoder.decrypt2(new byte[]{}, 49));
                    // The host context is cast to Activity; this holds because PayDialog passes
                    // its activity.
                    Helpers.openByBrowser((Activity) getHostContext(), ByteTextDecoder.decrypt(new byte[]{}, 254));
                }
            });
            setLeftButton(ByteTextDecoder.decrypt(new byte[]{}, 52)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 结束弹窗事件
                    reportEvent(getContext(), StringDecoder.decrypt2(new byte[]{}, 4), StringDecoder.decrypt2(new byte[]{}, 165));
                    // The failure is reported before cancel(), which then finishes the controller
                    // through the cancel listener.
                    AuthManager.getInstance().onVerifyFailed(101);
                    cancel();
                }
            });
            LOG.d(StringDecoder.decrypt2(new byte[]{}, 48), StringDecoder.decrypt2(new byte[]{}, 27));
        }
    }

    public static class PayConfirmDialog extends BaseDialog {

        public PayConfirmDialog(Context context) {
            super(context);
            initViews();
        }

        public void initViews() {
            setTitleText(ByteTextDecoder.decrypt(new byte[]{}, 93));
            setContentText(StringDecoder.decrypt2(new byte[]{}, 63));
            setRightButton(StringDecoder.decrypt2(new byte[]{}, 105)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportEvent(getContext(), StringDecoder.decrypt2(new byte[]{}, 112), ByteTextDecoder.decrypt(new byte[]{}, 52));

                    // dismiss() rather than cancel() keeps the cancel listener from finishing the
                    // controller while the order request and payment run. The cancel() calls in
                    // the callbacks below end it.
                    dismiss();

                    PayOrderRequest request = new PayOrderRequest();
                    // The order request carries the current AuthManager params, and this app's
                    // package name is passed along with the callback.
                    request.setParams(AuthManager.getInstance().getParams());
                    UnionSdkManager.getInstance().sendCommandWithListener(request, new PayInfoCallback() {
                        @Override
                        public void onPayInfo(VivoPayInfo vivoPayInfo) {
                            if (vivoPayInfo != null) {
                                Activity activity = (Activity) getHostContext();
                                LOG.d(StringDecoder.decrypt2(new byte[]{}, 163), StringDecoder.decrypt2(new byte[]{}, 174));
                                SdkInitManager.getInstance().getProxyClient().payV2(activity, vivoPayInfo, new VivoPayCallback() {
                                    @Override
                                    public void onVivoPayResult(int code, OrderResultInfo info) {
                                        // Code 0 means success. Any other code is passed on
                                        // unchanged as the failure code; a result of 3 becomes
                                        // onVerifyFailed(3).
                                        if (code == 0) {
                                            AuthManager.getInstance().onVerifyOk();
                                        } else {
                                            AuthManager.getInstance().onVerifyFailed(code);
                                        }
                                        // Runs for success and failure alike, after the result has
                                        // been reported.
                                        cancel();
                                    }
                                });
                            } else {
                                // No pay info came back, so payment never starts and the flow
                                // fails with 105.
                                AuthManager.getInstance().onVerifyFailed(105);
                                cancel();
                            }
                        }
                    }, getContext().getPackageName());
                }
            });
            setLeftButton(StringDecoder.decrypt2(new byte[]{}, 186)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 结束弹窗事件
                    reportEvent(getContext(), ByteTextDecoder.decrypt(new byte[]{}, 187), StringDecoder.decrypt2(new byte[]{}, 139));
                    // Here cancel() comes before the failure report, the reverse of the notice
                    // dialog's left button.
                    cancel();
                    AuthManager.getInstance().onVerifyFailed(106);
                }
            });
            LOG.d(ByteTextDecoder.decrypt(new byte[]{}, 9), ByteTextDecoder.decrypt(new byte[]{}, 130));
        }

        @Override
        public void onBackPressed() {
            // As in PayNoticeDialog, super cancels the dialog and finishes the controller. Back
            // here is reported as failure 106, the same code the left button uses.
            super.onBackPressed();

            // 返回按钮的拦截事件上报
            reportEvent(getContext(), ByteTextDecoder.decrypt(new byte[]{}, 55), ByteTextDecoder.decrypt(new byte[]{}, 74));
            AuthManager.getInstance().onVerifyFailed(106);
        }
    }

    // 事件上报函数
    public static void reportEvent(Context context, String eventName, String eventParam) {
        // Wraps the single parameter in a one-element array for ReportUtils.
        ReportUtils.reportWithParams(context, eventName, new String[]{eventParam});
    }
}
