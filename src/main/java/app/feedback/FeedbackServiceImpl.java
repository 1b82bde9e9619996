/*
 * Implements the feedback service. Each method returns at once when its activity or context is
 * null. The confirm dialog and the detail screen are posted to the main thread through TaskRunner,
 * while the two feedback calls go straight to the FeedbackSender singleton. Results from the
 * confirm dialog are routed by flag to one of two NativeBridge setters.
 */
package app.feedback;

import app.sender.FeedbackSender;
import app.service.FeedbackService;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;
import app.support.Logger;
import app.support.TaskRunner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telvirix.NativeBridge;
import com.razerdp.annotations.modules.ServiceImpl;
import com.melvemex.WebViewActivity;

import device.holder.ConfirmDialog;

@ServiceImpl
public class FeedbackServiceImpl implements FeedbackService {
    @Override
    public void showConfirmDialog(final Activity activity, final String oldstr, final String newstr) {
        if (activity == null) {
            return;
        }
        // The dialog is created and shown inside the posted runnable, so the caller's thread does
        // not have to be the main thread.
        TaskRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final ConfirmDialog confirmDialog = new ConfirmDialog(activity,oldstr,newstr);
                confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onDismiss(ConfirmDialog dialog) {

                    }

                    @Override
                    public void onResult(String flag, String text) {
                        // The flag is compared against two decoded constants: the first match
                        // sends the text to setFirstValue, the second to setSecondValue, and any
                        // other flag is ignored.
                        if (flag.equals(StringDecoderB.decrypt(new byte[]{},0xA5))) {
                            NativeBridge.setFirstValue(text);
                        } else if (flag.equals(StringDecoderB.decrypt(new byte[]{},0xAB))) {
                            NativeBridge.setSecondValue(text);
                        }
                    }
                });
                confirmDialog.show();
            }
        });

    }

    @Override
    public void showFeedback(Activity activity, String subject) {
        if(activity == null) {
            return;
        }
        // Delegates to the shared sender once the activity is known to be non-null.
        FeedbackSender.getInstance().showFeedback(activity, subject);
    }

    @Override
    public void sendFeedbackEmail(Context context, String title, String subjectText, String bodyText) {
        if(context == null) {
            return;
        }
        // Delegates to the shared sender with the same three text arguments.
        FeedbackSender.getInstance().sendFeedbackEmail(context, title, subjectText, bodyText);
    }

    @Override
    public void openDetailScreen(final Activity activity, final String arg) {
        if (activity == null) {
            return;
        }
        TaskRunner.runOnMainThread(new Runnable() {
            public void run() {
                if (activity instanceof Activity) {
                    // Opens WebViewActivity with arg stored as an extra under a decoded key name.
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra(StringDecoderB.decrypt(new byte[]{},0x19), arg);
                    activity.startActivity(intent);
                    return;
                }
                String msg = StringDecoder.decrypt2(new byte[]{},0xB2) + arg;
                Logger.logInfo(StringDecoder.decrypt2(new byte[]{},0x8F), msg);
            }
        });
    }

}
