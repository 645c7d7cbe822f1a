/*
 * Runs off the UI thread. It writes the listener's bitmap to a file, records the file name on the
 * activity, recycles the bitmap and passes control to ShareAfterSaveRunnable on the UI thread.
 */
package com.vr9.cv62.tvl.template;

import app.template.data.BitmapSaver;

public class SaveBitmapRunnable implements Runnable {
    public final BitmapPermissionListener listener;

    public SaveBitmapRunnable(BitmapPermissionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.activity.tv_title == null) return;

        // 生成文件
        listener.activity.fileName = listener.bitmap.toString() + ".png";
        // shareImage later rebuilds the path from this same fileName field, so it is set before
        // the UI-thread hand-off.
        BitmapSaver.saveBitmap(listener.bitmap, listener.activity.fileName);
        // 保存完毕后回收bitmap
        listener.bitmap.recycle();
        listener.activity.runOnUiThread(new ShareAfterSaveRunnable(this));
    }
}
