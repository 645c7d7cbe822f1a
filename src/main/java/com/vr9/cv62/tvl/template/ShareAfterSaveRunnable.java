/*
 * Runs on the UI thread after the save to close the progress dialog and call the activity's
 * shareImage, and skips both when tv_title is null.
 */
package com.vr9.cv62.tvl.template;

import app.media.share.AdHelper;

public class ShareAfterSaveRunnable implements Runnable {
    public final SaveBitmapRunnable saveRunnable;

    public ShareAfterSaveRunnable(SaveBitmapRunnable saveRunnable) {
        this.saveRunnable = saveRunnable;
    }

    @Override
    public void run() {
        if (saveRunnable.listener.activity.tv_title == null) return;

        // 图片生成完成,关闭弹窗
        AdHelper.dismissIdProduction();
        // 进行分享操作
        saveRunnable.listener.activity.shareImage();
    }
}
