package app.photo.common.core;

import com.vr9.cv62.tvl.AllPhotoActivity;

/**
 * Posted when the album's loading dialog opens: shows the second text, then starts the dialog's
 * dots ticker on the message, unless the dialog has closed meanwhile.
 */
public class RecognizeTask implements Runnable {
    public final AllPhotoActivity activity;
    public final String content;
    public final String message;

    public RecognizeTask(AllPhotoActivity activity, String content, String message) {
        this.activity = activity;
        this.content = content;
        this.message = message;
    }

    @Override
    public void run() {
        if (activity.loadingLayer == null || !activity.loadingLayer.isShow() || activity.loadingText == null) {
            return;
        }
        activity.loadingText.setText(content);
        activity.loadingMessage = message;
        activity.handler.postDelayed(activity.dotsTicker, 400);
    }
}
