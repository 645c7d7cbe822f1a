package app.photo.common.core.util.media;

import android.app.Activity;
import android.os.Environment;

import com.vr9.cv62.tvl.utils.photoutil.MediaSelectorFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Finds the pictures on external storage by walking its folders (hidden ones left out).
 */
public class MediaLoader {
    private final Activity activity;

    public MediaLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * Loads on a worker thread and answers on the UI thread. Folder 0 holds every picture, newest
     * first, led by one entry without a path for the camera cell when withCamera is set; then one
     * folder per directory, the one with the newest picture first.
     */
    public void load(boolean withCamera, boolean withGif, MediaLoadCallback callback) {
        new Thread(() -> {
            List<File> files = new ArrayList<>();
            collect(Environment.getExternalStorageDirectory(), withGif, files);
            files.sort((x, y) -> Long.compare(y.lastModified(), x.lastModified()));
            List<MediaSelectorFolder> folders = new ArrayList<>();
            MediaSelectorFolder all = new MediaSelectorFolder("相机胶卷");
            folders.add(all);
            if (withCamera) {
                all.images.add(new MediaSelectorFolder.Image(null));
            }
            Map<String, MediaSelectorFolder> byDirectory = new HashMap<>();
            for (File file : files) {
                MediaSelectorFolder.Image image = new MediaSelectorFolder.Image(file.getAbsolutePath());
                all.images.add(image);
                MediaSelectorFolder folder = byDirectory.get(file.getParent());
                if (folder == null) {
                    folder = new MediaSelectorFolder(file.getParentFile().getName());
                    byDirectory.put(file.getParent(), folder);
                    folders.add(folder);
                }
                folder.images.add(image);
            }
            activity.runOnUiThread(() -> callback.onLoaded(folders));
        }).start();
    }

    private static void collect(File directory, boolean withGif, List<File> files) {
        File[] children = directory.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase(Locale.ROOT);
            if (name.startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, withGif, files);
            } else if (name.matches(".+\\.(jpg|jpeg|png|webp|bmp)") || (withGif && name.endsWith(".gif"))) {
                files.add(child);
            }
        }
    }
}
