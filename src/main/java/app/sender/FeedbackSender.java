package app.sender;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Sends the player's feedback through the device's mail apps. */
public class FeedbackSender {
    private static final FeedbackSender instance = new FeedbackSender();

    public static FeedbackSender getInstance() {
        return instance;
    }

    /** Opens a mail app with the subject filled in; false when the device has none. */
    public boolean showFeedback(Activity activity, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        return start(activity, Intent.createChooser(intent, subject));
    }

    /** Lets the player pick a mail app for a prepared message; false when the device has none. */
    public boolean sendFeedbackEmail(Context context, String title, String subjectText, String bodyText) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, subjectText);
        intent.putExtra(Intent.EXTRA_TEXT, bodyText);
        Intent chooser = Intent.createChooser(intent, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return start(context, chooser);
    }

    private boolean start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
