package app.media;

import com.vr9.cv62.tvl.AgeCameraActivity;

import per.goweii.anylayer.AnyLayer;

/**
 * Posted when the camera's loading dialog opens: shows the second text, then starts the dialog's
 * dots ticker on the tip, unless the dialog has closed meanwhile.
 */
public class ResultRunnable implements Runnable {
    public final AgeCameraActivity activity;
    public final String result;
    public final String tip;

    public ResultRunnable(AgeCameraActivity activity, String result, String tip) {
        this.activity = activity;
        this.result = result;
        this.tip = tip;
    }

    @Override
    public void run() {
        AnyLayer layer = AgeCameraActivity.getDialogLayer(activity);
        if (AgeCameraActivity.isFinished(activity) || layer == null || !layer.isShow() || AgeCameraActivity.getTvIdContent(activity) == null) {
            return;
        }
        AgeCameraActivity.getTvIdContent(activity).setText(result);
        activity.loadingText = tip;
        activity.handler.postDelayed(activity.dotsRunnable, 400);
    }
}
