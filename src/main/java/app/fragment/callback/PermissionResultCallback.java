/*
 * Routes a permission result to the held fragment: a grant calls
 * GeneralFragment.onPermissionGranted, and a denial shows a toast pointing the user to the app's
 * permission settings.
 */
package app.fragment.callback;

import com.vr9.cv62.tvl.fragment.GeneralFragment;

import app.media.share.PermissionHelper;
import app.media.share.ShareUtil;

public class PermissionResultCallback implements PermissionHelper.PermissionCallback {

    public final GeneralFragment fragment;

    public PermissionResultCallback(GeneralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean granted) {
        if (granted) {
            GeneralFragment.onPermissionGranted(fragment);
        } else {
            // requireContext throws if the fragment is detached when the result arrives.
            ShareUtil.showToast(fragment.requireContext(), "请到设置-应用-权限管理中开启存储权限");
        }
    }
}
