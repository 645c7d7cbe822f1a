/*
 * Lists the templates of one category in a TemplateSelectAdapter, along with a position taken from
 * the arguments. finishCreateView first wires the adapter to the initial empty list and shows a
 * loading tip. It then calls refreshData, which runs only while the view is freshly created,
 * visible and attached. refreshData queries LitePal and, after 700 ms, pushes the rows and
 * position to the adapter. Every event-bus message is handed to a LoadTemplateTask run on the UI
 * thread. Static helpers read and replace the adapter, category and templates from outside.
 */
package com.vr9.cv62.tvl.template.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.template.bean.TemplateData;

import app.template.adapter.TemplateSelectAdapter;
import app.template.task.LoadTemplateTask;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class TemplateMbItemFragment extends BaseFragment {
    @BindView(R.id.rl_mb)
    public RecyclerView rl_mb;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;

    public List<TemplateData> templates = new ArrayList<>();
    public TemplateSelectAdapter adapter;
    public int position;
    public String category = "热门";

    public boolean busRegistered;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_template_mb_item;
    }

    @Override
    public void finishCreateView(Bundle state) {
        isViewCreated = true;
        Bundle args = getArguments();
        category = args.getString("name");
        position = args.getInt("pos");

        // The adapter must exist before refreshData posts its delayed update.
        setupAdapter();

        tv_tips.setVisibility(View.VISIBLE);
        tv_tips.setTextColor(Color.WHITE);

        tv_tips.setText("加载中");
        refreshData();

        // The flag is only ever set true in this class, so a fragment instance registers one
        // listener across view recreations.
        if (busRegistered) return;
        busRegistered = true;
        Log.e("21313131",  "run: 1");
        createEventBus(message -> {
            Log.e("21313131",  "run: 5");
            if (!isAdded()) return;
            Log.e("21313131",  "run: 6");
            requireActivity().runOnUiThread(
                    new LoadTemplateTask(this,message));
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            isUIVisible = true;
            refreshData();
        } else {
            isUIVisible = false;
        }
    }

    public final void refreshData() {
        // isViewCreated is set only in finishCreateView, and both flags are cleared below. A later
        // visibility change alone therefore cannot re-query until the view is created again.
        if (!isViewCreated || !isUIVisible  || !isAdded()) {
            return;
        }
        tv_tips.setText("加载中...");
        templates = LitePal.where("classes= ?", category).find(TemplateData.class);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Rows and position reach the adapter after the 700 ms delay, then the tip is
                // hidden.
                if (adapter!=null)
                adapter.updateData(templates, position);
                tv_tips.setVisibility(View.INVISIBLE);
            }
        }, 700);

        isViewCreated = false;
        isUIVisible = false;
    }

    public final void setupAdapter() {
        adapter = new TemplateSelectAdapter(requireContext(), templates);
        rl_mb.setAdapter(adapter);
    }

    public static TemplateSelectAdapter getAdapter(TemplateMbItemFragment fragment) {
        return fragment.adapter;
    }

    public static String getCategory(TemplateMbItemFragment fragment) {
        return fragment.category;
    }

    public static List<TemplateData> getTemplates(TemplateMbItemFragment fragment) {
        return fragment.templates;
    }

    public static void setTemplates(TemplateMbItemFragment fragment, List<TemplateData> templates) {
        fragment.templates = templates;
    }
}
