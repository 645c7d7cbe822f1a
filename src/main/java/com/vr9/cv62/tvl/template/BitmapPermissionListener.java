/*
 * Connects the storage-permission answer to the image save. On grant it shows the progress dialog
 * and starts a background SaveBitmapRunnable; on refusal it shows a toast. That runnable reads the
 * activity and bitmap held here.
 */
package com.vr9.cv62.tvl.template;

import android.graphics.Bitmap;

import app.media.share.AdHelper;
import app.media.share.PermissionHelper;
import app.media.share.ShareUtil;

public class BitmapPermissionListener implements PermissionHelper.PermissionCallback {
    public final TemplateDetailActivity activity;
    public final Bitmap bitmap;

    public BitmapPermissionListener(TemplateDetailActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void onResult(boolean granted) {
        if (granted) {
            // "图片生成中"弹窗
            AdHelper.showIdProductionDialog(activity, "图片生成中");
            // 在后台线程保存图片
            new Thread(new SaveBitmapRunnable(this)).start();
        }else {
            ShareUtil.showToast(activity,"请到设置-应用-权限管理中开启存储权限");
        }
    }
}
