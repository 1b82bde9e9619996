package app.service;

import android.app.Activity;
import android.content.Context;

/** The feedback and page service the game's commands use (implemented by app.feedback.FeedbackServiceImpl). */
public interface FeedbackService {
    void showConfirmDialog(Activity activity, String oldstr, String newstr);

    void showFeedback(Activity activity, String subject);

    void sendFeedbackEmail(Context context, String title, String subjectText, String bodyText);

    void openDetailScreen(Activity activity, String arg);
}
