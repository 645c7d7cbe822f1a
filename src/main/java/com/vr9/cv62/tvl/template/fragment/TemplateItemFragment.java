/*
 * Shows one category tab of templates from LitePal in a three-column grid, with up to four
 * configured banner rows mixed in. finishCreateView reads the category from the arguments.
 * showContent then runs through one of two paths: setUserVisibleHint for tabs other than "热门", or
 * showIfRetro for "复古文艺". showContent builds the grid, queries templates through loadData and,
 * after 700 ms, rebuilds homeItems and hands them to the adapter. loadData also registers one
 * event-bus listener per view, and type 4 messages re-query and refresh the list. A tapped row is
 * matched back to templates by name to open TemplateDetailActivity with a category and index.
 */
package com.vr9.cv62.tvl.template.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.fragment.TemplateFragment;
import com.vr9.cv62.tvl.template.TemplateDetailActivity;
import com.vr9.cv62.tvl.template.TemplateMainActivity;
import com.vr9.cv62.tvl.template.adapter.TemplateAdapter;
import com.vr9.cv62.tvl.template.bean.BannerData;
import com.vr9.cv62.tvl.template.bean.TemplateClickData;
import com.vr9.cv62.tvl.template.bean.TemplateData;
import com.vr9.cv62.tvl.template.bean.TemplateHomeData;

import app.template.data.TextCallback;
import app.template.data.TemplateRepository;
import app.media.share.ShareUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class TemplateItemFragment extends BaseFragment{

    @BindView(R.id.image_recyclerview)
    public RecyclerView image_recyclerview;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.tv_collect_none)
    public TextView tv_collect_none;
    public TemplateAdapter adapter;

    /**
     * Rows from the latest query. Tap handling indexes into this list, so its order must match
     * what the adapter shows, minus banners.
     */
    public List<TemplateData> templates = new ArrayList<>();
    /**
     * What the adapter actually shows, including banner rows. addBannerItems clears and refills
     * this same list object rather than replacing it.
     */
    public List<TemplateHomeData> homeItems = new ArrayList<>();
    public String category = "热门";

    /**
     * Guards createEventBus so repeated loadData calls on one view add only a single listener.
     */
    public boolean busRegistered = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_background_item;
    }

    @Override
    public void finishCreateView(Bundle state) {
        isViewCreated = true;
        busRegistered = false; // the bus was left when the last view was destroyed
        category = getArguments().getString("name");
        // The templates may have finished loading before this page existed: show them now.
        if (getParentFragment() instanceof TemplateFragment && ((TemplateFragment) getParentFragment()).dataLoaded) showIfRetro();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (!category.equals("热门")) {
                isUIVisible = true;
                showContent();
            }
        } else {
            isUIVisible = false;
        }
    }

    /**
     * Replaces templates with a fresh query. For "收藏" this is every row with collect "1" outside
     * "热门"; for any other value it is the rows whose classes equals param. The listener registered
     * below captures this param.
     */
    public final void loadData(String param) {
        Log.e("3e2131313","DataInit: ");
        templates = new ArrayList<>();
        if (!param.equals("收藏")) {
            templates = LitePal.where("classes = ?", param).find(TemplateData.class);
        } else {
            templates = LitePal.where("collect= ? and classes!= ?", "1", "热门").find(TemplateData.class);
        }
        Log.e("3e2131313","DataInit: "+templates.size()+param);
        if (!busRegistered) {
            busRegistered = true;
            // Runs only while the fragment is attached, because it touches views and the adapter.
            createEventBus(message -> {
                if (isAdded()){
                    Log.e("21321414","DataInit:1 "+param +templates.size());
                    // Only type 4 events are handled: the favourites tab here, the other tabs below.
                    if (message.getType() == 4 && param.equals("收藏")) {
                        if (param.equals("收藏")) {
                            templates = new ArrayList<>();
                            templates = LitePal.where("collect= ? and classes!= ?", "1", "热门").find(TemplateData.class);
                            // An empty favourites list shows the "none" label; otherwise the label
                            // is hidden but keeps its space.
                            if (templates.size() == 0) {
                                tv_collect_none.setVisibility(View.VISIBLE);
                            } else {
                                tv_collect_none.setVisibility(View.INVISIBLE);
                            }
                            // addBannerItems rebuilds homeItems from the refreshed templates.
                            addBannerItems();
                            adapter.setTemplates(homeItems);
                        }
                    }else if(message.getType() == 4){
                        // Any other tab re-reads its own category so added or removed templates
                        // appear without reopening the page.
                        templates = new ArrayList<>();
                        if (!param.equals("收藏")) {
                            templates = LitePal.where("classes = ?", param).find(TemplateData.class);
                        } else {
                            templates = LitePal.where("collect= ? and classes!= ?", "1", "热门").find(TemplateData.class);
                            if (templates.size() == 0) {
                                tv_collect_none.setVisibility(View.VISIBLE);
                            } else {
                                tv_collect_none.setVisibility(View.INVISIBLE);
                            }
                        }
                        addBannerItems();
                        adapter.setTemplates(homeItems);
                    }
                }
            });
        }
    }

    public final void showContent() {
        // All three flags must hold. They are cleared at the end, so the page is built at most
        // once per finishCreateView until a visibility change sets isUIVisible again.
        if (!isViewCreated || !isUIVisible || !isAdded()) {
            return;
        }
        // The grid and adapter must exist before the delayed runnable calls adapter.setTemplates.
        setupRecycler();

        loadData(category);

        // The loading tip shows only for tabs other than "复古文艺" that actually found rows, and the
        // delayed step hides it again.
        if (!category.equals("复古文艺") && templates.size()>0) {
            tv_tips.setVisibility(View.VISIBLE);
        }
        Log.e("afasfa",templates.size()+" w");
        // Rows reach the adapter 700 ms later. The fragment may have detached by then, so
        // attachment is checked both before and inside the UI-thread hop.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded() ) {
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            addBannerItems();
                            adapter.setTemplates(homeItems);
                            // Only the "复古文艺" tab ends the host activity's template loading
                            // indicator, and only when the host is TemplateMainActivity.
                            if (category.equals("复古文艺")) {
                                if (requireContext() instanceof TemplateMainActivity){
                                    ((TemplateMainActivity) requireContext()).hideTemplateLoading();
                                }
                            }

                            tv_tips.setVisibility(View.INVISIBLE);

                            if (category.equals("收藏")) {
                                if(templates.size()==0) {
                                    tv_collect_none.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                }
            }
        }, 700);

        isViewCreated = false;
        isUIVisible = false;
    }

    public final void setupRecycler() {
        // Banner rows take two of the three columns and template rows one. For example, t0 at
        // position 0 plus banner1 at position 1 fill the first row exactly (1 + 2 = 3).
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (homeItems.get(position).getTemplateData() == null) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });

        int screenWidth = ShareUtil.getScreenWidth(requireActivity());
        adapter = new TemplateAdapter(homeItems, requireActivity(), new TextCallback() {
            @Override
            public void onSelected(String text) {
                // Finds the tapped template by name; a stale row whose name no longer matches does
                // nothing.
                int index = 0;
                for (TemplateData template : templates) {
                    if (template.getName().equals(text)) {
                        break;
                    }
                    index++;
                }
                if (index == templates.size()) return;
                // The click count is bumped only when exactly one click record shares the
                // template's name.
                List<TemplateClickData> clickData = LitePal.where("name = ?",templates.get(index).getName()).find(TemplateClickData.class);
                if (clickData.size() == 1) {
                    clickData.get(0).setClickTimes(clickData.get(0).getClickTimes() + 1);
                    clickData.get(0).save();
                }
                PreferenceUtil.put("show_insert_4", true);
                PreferenceUtil.put("useSelectType", 1);

                // The index is the position within templates. For favourites the detail screen
                // receives "收藏" with an index into the favourites query, not the template's own
                // category.
                if (!category.equals("收藏")) {
                    TemplateDetailActivity.startActivity(requireContext(), templates.get(index).getClasses(), index);
                } else {
                    TemplateDetailActivity.startActivity(requireContext(), "收藏", index);
                }
            }

            @Override
            public void onSelectedWith(String parent, String keys) {
                // The name is resolved against a fresh query of the parent category, so the index
                // refers to that list's order, not to templates.
                int index = 0;
                List<TemplateData> datas = LitePal.where("classes = ?", parent).find(TemplateData.class);
                for (TemplateData template : datas) {
                    if (template.getName().equals(keys)) {
                        break;
                    }
                    index++;
                }
                PreferenceUtil.put("show_insert_4", true);
                PreferenceUtil.put("useSelectType", 1);
                TemplateDetailActivity.startActivity(requireContext(), parent, index);
            }
        }, screenWidth);

        image_recyclerview.setLayoutManager(gridLayoutManager);
        image_recyclerview.setAdapter(adapter);
    }

    public void showIfRetro() {
        // Only "复古文艺" is started this way; it is called from finishCreateView once the parent
        // reports its data as loaded.
        if (category.equals("复古文艺")) {
            Log.e("asfasf1","11");
            isUIVisible = true;
            showContent();
        }
    }

    /**
     * Rebuilds homeItems from templates with up to four configured banners; with no templates it
     * stays empty.
     */
    public final void addBannerItems() {
        homeItems.clear();
        if (templates.size()<=0) {
            return;
        }
        Log.e("as1fda3f","1");

        // Each config string is parsed separately, and only the first parsed banner is kept. An
        // empty string, null result or empty list leaves that banner null, so it is skipped.
        String data1 = BFYConfig.getOtherParamsForKey("TemplateBannerData1", "");
        String data2 = BFYConfig.getOtherParamsForKey("TemplateBannerData2", "");
        String data3 = BFYConfig.getOtherParamsForKey("TemplateBannerData3", "");
        String data4 = BFYConfig.getOtherParamsForKey("TemplateBannerData4", "");

        BannerData banner1 = null;
        BannerData banner2 = null;
        BannerData banner3 = null;
        BannerData banner4 = null;
        if (!data1.equals("")) {
            List<BannerData> banners = TemplateRepository.parseBanners(data1);
            if (banners != null && banners.size()>0) {
                banner1 = banners.get(0);
            }
        }
        if (!data2.equals("")) {
            List<BannerData> banners = TemplateRepository.parseBanners(data2);
            if (banners != null && banners.size()>0) {
                banner2 = banners.get(0);
            }
        }
        if (!data3.equals("")) {
            List<BannerData> banners = TemplateRepository.parseBanners(data3);
            if (banners != null && banners.size()>0) {
                banner3 = banners.get(0);
            }
        }
        if (!data4.equals("")) {
            List<BannerData> banners = TemplateRepository.parseBanners(data4);
            if (banners != null && banners.size()>0) {
                Log.e("as1fda3f","size= "+banners.size());
                banner4 = banners.get(0);
            }
        }
        // Banners go in front of the templates at indexes 1, 7, 15 and 21 when set. For example,
        // with 10 templates and banners 1 and 2, the list is t0, b1, t1…t6, b2, t7…t9 (12 items).
        // Banners 3 and 4 need at least 16 and 22 templates.
        int i = 0;
        for (TemplateData t : templates) {
            if (i == 1 && banner1 != null) {
                homeItems.add(new TemplateHomeData(null, banner1));
            } else if (i == 7 && banner2 != null) {
                homeItems.add(new TemplateHomeData(null, banner2));
            } else if (i == 15 && banner3 != null) {
                homeItems.add(new TemplateHomeData(null, banner3));
            }else if (i == 21 && banner4 != null) {
                homeItems.add(new TemplateHomeData(null, banner4));
            }
            homeItems.add(new TemplateHomeData(t, null));
            i++;
        }
    }
}
