/*
 * Writes a bitmap as a PNG file, under the caller's file name, into a "shard" folder inside the
 * share directory. It only does this while external storage is mounted and otherwise does nothing.
 */
package app.template.data;

import android.graphics.Bitmap;
import android.os.Environment;

import app.media.share.ShareUtil;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapSaver {

    // 保存图片
    public static void saveBitmap(Bitmap bitmap, String fileName) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            // 新建文件夹
            File directory = new File(ShareUtil.getShardDirectory()
                    + "/shard");
            // mkdir creates only this last folder, so the share directory itself must already
            // exist.
            if (!directory.exists()) {
                directory.mkdir();
            }

            // 保存为PNG
            File imageFile = new File(directory, fileName);
            try {
                FileOutputStream fos = new FileOutputStream(imageFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
