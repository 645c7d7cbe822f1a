/*
 * Hides the edit icon of the activity held by the given EditHideTask when run, and does nothing if
 * that icon is null.
 */
package app.template.util;

import android.view.View;
import android.widget.ImageView;

import com.vr9.cv62.tvl.template.TemplateActivity.EditHideTask;

// HideEditRunnable 接受 EditHideTask 实例
public class HideEditRunnable implements Runnable {
    public final EditHideTask hideTask;

    public HideEditRunnable(EditHideTask hideTask) {
        this.hideTask = hideTask;
    }

    @Override
    public void run() {
        // 直接访问内部类的外部类引用以获取 iv_edit
        ImageView ivEdit = hideTask.activity.iv_edit;
        if (ivEdit != null) {
            ivEdit.setVisibility(View.INVISIBLE);
        }
    }
}
