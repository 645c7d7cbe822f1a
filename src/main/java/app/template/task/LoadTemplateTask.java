package app.template.task;

import android.util.Log;

import app.media.share.event.EventMessage;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.template.bean.TemplateData;
import com.vr9.cv62.tvl.template.fragment.TemplateMbItemFragment;

import org.litepal.LitePal;

/**
 * Reacts to an EventMessage by type: 5 and 6 clear the adapter's selection, 4 reloads this fragment's
 * templates from LitePal and rebinds them.
 */
public class LoadTemplateTask implements Runnable {
    public final EventMessage message;
    public final TemplateMbItemFragment fragment;

    public LoadTemplateTask(TemplateMbItemFragment fragment, EventMessage message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        Log.e("21313131","run: 2");
        // Type 5 clears only fragments whose category differs from the saved "myClasses" value;
        // type 6 clears only the one that matches.
        if (message.getType() == 5) {
            // Each branch returns when the adapter is null, so an event arriving before the
            // adapter exists does nothing.
            if (TemplateMbItemFragment.getAdapter(this.fragment) == null) return;
            if (!PreferenceUtil.getString("myClasses", "").equals(TemplateMbItemFragment.getCategory(this.fragment))) {
                TemplateMbItemFragment.getAdapter(this.fragment).clearSelection();
            }
        }
        if (message.getType() == 6) {
            if (TemplateMbItemFragment.getAdapter(fragment) == null) return;
            if (PreferenceUtil.getString("myClasses", "").equals(TemplateMbItemFragment.getCategory(this.fragment))) {
                TemplateMbItemFragment.getAdapter(this.fragment).clearSelection();
            }
        }
        if (message.getType() == 4) {
            if (TemplateMbItemFragment.getAdapter(this.fragment) == null) return;
            // The template list is replaced before updateData so the adapter receives the freshly
            // queried rows, not the previous list.
            TemplateMbItemFragment.setTemplates(this.fragment, LitePal.where("classes= ?", TemplateMbItemFragment.getCategory(this.fragment)).find(TemplateData.class));
            if (PreferenceUtil.getString("myClasses", "").equals(TemplateMbItemFragment.getCategory(fragment))) {
                // Only the category matching "myClasses" restores the saved selection
                // "select_position_ad" (default 0); every other category gets -1.
                TemplateMbItemFragment.getAdapter(this.fragment).updateData(TemplateMbItemFragment.getTemplates(fragment), PreferenceUtil.getInt("select_position_ad", 0));
            } else {
                TemplateMbItemFragment.getAdapter(this.fragment).updateData(TemplateMbItemFragment.getTemplates(this.fragment), -1);
            }

        }
    }
}
