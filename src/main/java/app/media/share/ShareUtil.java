/*
 * Static helpers used across the app: whether ads may show, waiting for App's setup to finish,
 * reading JSON values and asset text, date and size conversions, main-thread toasts, and bitmap
 * encoding and decoding. It also writes pictures into a subfolder of the public pictures folder
 * and builds explicit send intents that hand files to one target app screen. The share methods
 * take or write file paths and turn them into FileProvider content URIs. They grant read access so
 * the target app can open those URIs.
 */
package app.media.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.vr9.cv62.tvl.application.App;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shared helpers: config flags, JSON and dates, toasts, bitmaps, the share folder and share intents.
 */
public class ShareUtil {

    /**
     * addResultCallback only ever passes true, once setup is done.
     */
    public interface ResultCallback {
        void onResult(boolean result);
    }

    /**
     * Ads show when the config turns them on and the app is not under review.
     */
    public static boolean isAdEnabled() {
        // Review state overrides the config: with both flags on, isAdEnabled is false and isAdFree
        // is true.
        return BFYMethod.isShowAdState() && !BFYMethod.isReviewState();
    }

    public static boolean isAdFree() {
        return !isAdEnabled();
    }

    /**
     * Answers on the main thread once App has finished setting up the config.
     */
    public static void addResultCallback(ResultCallback callback) {
        // Polls on the main looper every 100 ms by re-posting the same runnable until App's
        // initReady is true; if the flag never turns true, polling goes on.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (App.getInstance().initReady) {
                    callback.onResult(true);
                } else {
                    handler.postDelayed(this, 100);
                }
            }
        });
    }

    public static void noOp(Context context, String event) {
    }

    /**
     * Analytics event; this build has no analytics service, so nothing is sent.
     */
    public static void logNewUser(Context context, String event, String key, String value) {
    }

    public static String getAdIdsJson() {
        return BFYConfig.getOtherParamsForKey("adJson", "");
    }

    /**
     * The key's value in the JSON object, or "" when the text is no JSON object or lacks the key.
     */
    public static String getJsonString(String key, String json) {
        try {
            return new JSONObject(json).optString(key, "");
        } catch (JSONException e) {
            return "";
        }
    }

    public static String formatDate(long time) {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe. It
        // uses the device time zone, so two times an hour apart across local midnight give
        // different days. RewardAdManager compares these strings to judge whether a reward is from
        // today.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    public static String getVersionName(Context context) {
        return AppUtils.getAppVersionName(context.getPackageName());
    }

    public static void showToast(Context context, String text) {
        // Posted to the main looper so it works from worker threads; the application context keeps
        // the toast from holding on to the activity.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show());
    }

    public static void openNotificationSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }

    public static String readAssetText(Context context, String fileName) {
        // Reads the whole asset as UTF-8 text; a missing asset gives empty text instead of an
        // exception.
        try (InputStream in = context.getAssets().open(fileName)) {
            return ConvertUtils.inputStream2String(in, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Resources resources, float dp) {
        // The cast truncates: 1.5 dp at density 2.75 is 4.125, so 4 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static Bitmap decodeBase64Bitmap(String base64) {
        // Null or empty input returns null before decoding. Malformed Base64 makes Base64.decode
        // throw IllegalArgumentException, and bytes that are not an image make decodeByteArray
        // return null.
        if (TextUtils.isEmpty(base64)) return null;
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
        // RepairTask and RepairVipTask upload these bytes, Base64-encoded, to the repair server.
        return ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG, 100);
    }

    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        return ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    public static Bitmap loadBitmapFromUri(Context context, Uri uri) {
        // The stream is closed after decoding; null comes back when the URI cannot be opened or
        // when decodeStream finds no picture in the data.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Keeps the user's picture as a file in the cache folder and returns its path, or "" when it
     * cannot be written.
     */
    public static String saveFirstPhoto(Bitmap bitmap, Context context) {
        // The millisecond timestamp in the name makes each call write a new file rather than
        // overwrite the last one.
        File file = new File(context.getCacheDir(), "first_photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return "";
        }
        return file.getAbsolutePath();
    }

    /**
     * The public pictures folder; saved pictures go to its "shard" subfolder.
     */
    public static String getShardDirectory() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Writes the bitmap as PNG into the share folder and adds it to the album.
     */
    public static void saveImageToShard(Bitmap bitmap, String fileName, Context context) throws IOException {
        // A repeated file name overwrites the earlier file, so each shareToQq call reuses the same
        // share_qq.png.
        File dir = new File(getShardDirectory(), "shard");
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The scan runs asynchronously with no callback, so the picture may appear in the album
        // only after this method returns.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /**
     * Like saveImageToShard, with a picture wider than the screen scaled down to the screen width.
     */
    public static void saveScaledImageToShard(Bitmap bitmap, String fileName, Context context) throws IOException {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        if (bitmap.getWidth() > width) {
            // Height keeps the aspect ratio in integer math: a 2160×3840 picture on a 1080-px
            // screen becomes 1080×1920. Multiplying before dividing keeps precision, and height
            // times width must stay within int range.
            bitmap = Bitmap.createScaledBitmap(bitmap, width, bitmap.getHeight() * width / bitmap.getWidth(), true);
        }
        saveImageToShard(bitmap, fileName, context);
    }

    public static void shareToQq(Activity activity, String title, String text, Bitmap bitmap) {
        try {
            // Written first because the intent below points at the same folder and file name.
            saveImageToShard(bitmap, "share_qq.png", activity);
        } catch (IOException e) {
            showToast(activity, "分享失败");
            return;
        }
        Intent intent = shareIntent(activity, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity", "QQ",
                Collections.singletonList(getShardDirectory() + "/shard/share_qq.png"));
        // A null intent means the target app is missing, and a toast has already told the user.
        if (intent == null) return;
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(intent);
    }

    public static void shareImageToWeChatMoments(Activity activity, String path) {
        Intent intent = shareIntent(activity, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", "微信",
                Collections.singletonList(path));
        if (intent != null) activity.startActivity(intent);
    }

    public static void shareImagesToWeChat(Activity activity, List<String> paths) {
        Intent intent = shareIntent(activity, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", "微信", paths);
        if (intent != null) activity.startActivity(intent);
    }

    /**
     * A send intent for the files to the given app screen, through the app's FileProvider; null,
     * after a toast, when the app is not installed.
     */
    private static Intent shareIntent(Activity activity, String packageName, String className, String appName, List<String> paths) {
        // This only checks that the package has a launcher entry, not that the named screen
        // exists; a missing screen makes startActivity throw.
        if (activity.getPackageManager().getLaunchIntentForPackage(packageName) == null) {
            showToast(activity, "请先安装" + appName);
            return null;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            // Uses the authority "<package>.fileprovider"; getUriForFile throws
            // IllegalArgumentException for a path outside the provider's configured folders.
            uris.add(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path)));
        }
        // One path gives ACTION_SEND with a single EXTRA_STREAM; two or more, and also an empty
        // list, take ACTION_SEND_MULTIPLE with a URI list.
        Intent intent = new Intent(uris.size() == 1 ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
        if (uris.size() == 1) {
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType("image/*");
        intent.setComponent(new ComponentName(packageName, className));
        // Lets the receiving app read the content URIs, which it could not open without this
        // grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
