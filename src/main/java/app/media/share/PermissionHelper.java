/*
 * Shows a consent dialog whose two links open the policy pages and whose agree and disagree
 * buttons close it and call the given callback. It also runs runtime permission requests. A
 * request keeps its callback in a map under its request code until the result for that code
 * arrives. The result then removes the callback and reports whether every permission was granted.
 */
package app.media.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;
import android.view.Gravity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.vr9.cv62.tvl.R;

import per.goweii.anylayer.AnyLayer;

import static com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypePrivacy;
import static com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypeUserAgreement;

/**
 * The start-up consent dialog and runtime permission requests. A request's result comes back
 * through BaseActivity.onRequestPermissionsResult to the callback kept under its request code.
 */
public class PermissionHelper {

    public interface PermissionCallback {
        void onResult(boolean granted);
    }

    /**
     * Holds one callback per request code: a second request with the same code before the first
     * answers replaces the first callback, which is then never called.
     */
    private static final SparseArray<PermissionCallback> pendingCallbacks = new SparseArray<>();

    /**
     * Asks for consent to the privacy policy and user agreement, which open from the dialog.
     */
    public static void showConfirmDialog(Activity activity, PrivacyCallback callback) {
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_privacy)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(activity, R.color.color_000000_60))
                .gravity(Gravity.CENTER)
                .onClick(R.id.tv_privacy, (layer, v) -> BFYMethod.openUrl(activity, UrlTypePrivacy))
                .onClick(R.id.tv_agreement, (layer, v) -> BFYMethod.openUrl(activity, UrlTypeUserAgreement))
                .onClickToDismiss((layer, v) -> callback.onConfirm(), R.id.tv_agree)
                .onClickToDismiss((layer, v) -> callback.onCancel(), R.id.tv_disagree)
                .show();
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        // An empty array passes, since the loop never runs and true is returned.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Answers at once when every permission is held, else asks the system; context must be the
     * requesting BaseActivity.
     */
    public static void requestPermission(Context context, String key, int requestCode, String desc, String[] permissions, PermissionCallback callback) {
        if (hasPermissions(context, permissions)) {
            callback.onResult(true);
            return;
        }
        // Stored before asking, so that the result coming back through onRequestPermissionsResult
        // finds it; the cast throws ClassCastException if context is not an Activity.
        pendingCallbacks.put(requestCode, callback);
        ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        PermissionCallback callback = pendingCallbacks.get(requestCode);
        // A code with no stored callback, or one already answered, is ignored.
        if (callback == null) return;
        pendingCallbacks.remove(requestCode);
        // An empty result array, as when the request is interrupted, counts as refused; otherwise
        // one denied entry, e.g. {GRANTED, DENIED}, turns the answer to false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) granted = false;
        }
        callback.onResult(granted);
    }
}
