/*
 * Shows a tabbed template browser backed by `TemplateRepository.categories`. Only entries equal to
 * "复古文艺" become a tab and a page, so the strip holds one tab per matching entry, or none. Creation
 * must run in this order: build the lists, then the tabs, then the pager. Both adapters read
 * `tabTitles` and `fragments`, and `initViewPager` calls `tabAdapter`. A background thread then
 * refreshes the LitePal `TemplateData` table from an asset JSON when the stored version differs
 * from the configured one. It waits one second, sets `dataLoaded`, and asks the current page to
 * run `showIfRetro` on the UI thread. `iv_template_1` opens the detail screen only once
 * `dataLoaded` is true.
 */
package com.vr9.cv62.tvl.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.template.TemplateDetailActivity;
import com.vr9.cv62.tvl.template.TemplateMainActivity;
import com.vr9.cv62.tvl.template.adapter.TabAdapter;
import com.vr9.cv62.tvl.template.bean.TemplateData;
import com.vr9.cv62.tvl.template.fragment.TemplateItemFragment;
import com.vr9.cv62.tvl.template.util.CenterLayoutManager;

import app.template.data.TemplateRepository;
import app.media.share.ShareUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import static app.template.data.TemplateRepository.categories;

public class TemplateFragment extends BaseFragment {

    @BindView(R.id.cl_top)
    public ImageView cl_top;

    @BindView(R.id.tv_load)
    public TextView tv_load;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.recyclerview_tab)
    public RecyclerView recyclerview_tab;
    @BindView(R.id.iv_template_1)
    public ImageView iv_template_1;
    @BindView(R.id.iv_close)
    public ImageView iv_close;

    public TabAdapter tabAdapter;
    public CenterLayoutManager layoutManager;
    public List<String> tabTitles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Written by the loader thread and read by the `iv_template_1` click handler on the UI thread.
     */
    public boolean dataLoaded = false;
    public int currentPage = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_template;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        setStatusHeight(cl_top);
        buildTabsAndFragments();
        initTabs();
        initViewPager();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // `isAdded` is checked once, before loading starts. Detaching later is handled
                // inside `loadTemplateData` by reading the activity a single time.
                if (!isAdded()) return;
                loadTemplateData();
            }
        }).start();
        dataLoaded = false;
        iv_close.setOnClickListener(v -> ((TemplateMainActivity) requireActivity()).finish());
        iv_template_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) return;
                if (dataLoaded) {
                    TemplateDetailActivity.startActivity(requireContext(), "复古文艺", 0);
                }
            }
        });
    }


    /**
     * 初始化tab
     */
    public final void initTabs() {
        layoutManager = new CenterLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false);
        recyclerview_tab.setLayoutManager(layoutManager);
        // A tab tap moves the pager, scrolls the strip to that tab and refreshes only that item,
        // using payload 101 instead of a full rebind.
        tabAdapter = new TabAdapter(requireActivity(), tabTitles, position -> {
            viewPager.setCurrentItem(position);
            layoutManager.smoothScrollToPosition(recyclerview_tab, new RecyclerView.State(), position);
            tabAdapter.notifyItemChanged(position, 101);
        });
        recyclerview_tab.setAdapter(tabAdapter);
    }

    /**
     * 设置viewpager
     */
    public final void initViewPager() {
        viewPager.setAdapter(new TemplatePagerAdapter(getChildFragmentManager()));
        viewPager.setCurrentItem(currentPage);
        // `fragments` never holds more entries than `categories`, so this limit keeps every page
        // alive instead of letting off-screen pages be destroyed.
        viewPager.setOffscreenPageLimit(categories.length);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // ButterKnife's unbind sets `recyclerview_tab` to null, so a page change arriving
                // after the view is torn down is ignored.
                if (recyclerview_tab == null) return;
                tabAdapter.selectPosition(position);
                layoutManager.smoothScrollToPosition(recyclerview_tab, new RecyclerView.State(), position);
                tabAdapter.notifyItemChanged(position, 101);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabAdapter.selectPosition(currentPage);//选中第一个tab
    }

    public void hideLoading() {
        if (tv_load != null) tv_load.setVisibility(View.INVISIBLE);
    }

    public final void loadTemplateData() {
        // A mismatch wipes every `TemplateData` row and parses the asset again. The version is
        // saved only after parsing, so if parsing throws, the version stays unsaved and the next
        // run tries again.
        if (!PreferenceUtil.getString("TemplateUpdateVersion", "").equals(BFYConfig.getOtherParamsForKey("MaterialupdateVersion", ""))) {
            LitePal.deleteAll(TemplateData.class);
            // The application's context, as the screen may be closed meanwhile.
            String json = ShareUtil.readAssetText(App.getAppInstance(), "templateTap3Classes.json");
            TemplateRepository.parseBackstageTemplates(json);
            PreferenceUtil.put("TemplateUpdateVersion", BFYConfig.getOtherParamsForKey("MaterialupdateVersion", ""));//记录模板数据版本更新
        }
        try {
            // The one-second pause happens on every load, whether or not a refresh ran, before
            // `dataLoaded` becomes true.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        dataLoaded = true;
        // Read once: the fragment may be detached between a check and a second call.
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((TemplateItemFragment) fragments.get(currentPage)).showIfRetro();
            }
        });
        Log.e("asfasa", "3333");
    }

    public final void buildTabsAndFragments() {
        // `tabTitles` gets a new list object, not a cleared one. This must happen before
        // `initTabs` hands the list to `TabAdapter`, or the adapter would keep the old list.
        tabTitles = new ArrayList<>();
        fragments.clear();
        for (int i = 0; i < categories.length; i++) {
            if (categories[i].equals("复古文艺")){
                tabTitles.add("复古文艺");
                Fragment itemFragment = new TemplateItemFragment();
                Bundle args = new Bundle();
                args.putString("name", categories[i]);
                itemFragment.setArguments(args);
                fragments.add(itemFragment);
            }
        }
    }

    /**
     * Reads the outer `fragments` list, so page count and pages always match the prebuilt list and
     * `getItem` never creates a new fragment.
     */
    public class TemplatePagerAdapter extends FragmentPagerAdapter {

        public TemplatePagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
