package app.media;

import com.vr9.cv62.tvl.AgeCameraActivity;

import app.media.share.Base64Util;
import app.media.share.ShareUtil;

/**
 * Sends the captured picture to the repair server, counted under usage index 0.
 */
public class RepairTask implements Runnable {
    public final AgeCameraActivity activity;

    public RepairTask(AgeCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String image = Base64Util.encode(ShareUtil.bitmapToJpegBytes(AgeCameraActivity.getCapturedBitmap(activity)));
        AgeCameraActivity.callRequestRepair(activity, image, 0);
    }
}
