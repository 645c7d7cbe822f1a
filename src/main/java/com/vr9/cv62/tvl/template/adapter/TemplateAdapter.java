/*
 * Feeds a list of home entries in which each TemplateHomeData becomes either a template cell or a
 * banner cell, depending on whether it carries TemplateData. A template cell loads its thumbnail
 * and an optional preview overlay from mipmap resources whose names come from URLs. The overlay is
 * sized and placed as fractions of the cell size computed in the constructor. The cell also reads
 * or creates a per-day count stored with LitePal. A banner cell builds its pages from BannerData
 * and forwards taps on pages of one literal type through TextCallback.onSelectedWith, while a
 * template tap goes to onSelected with the template name.
 */
package com.vr9.cv62.tvl.template.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bumptech.glide.Glide;
import com.ms.banner.Banner;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.template.bean.BannerData;
import com.vr9.cv62.tvl.template.bean.HomeBanner;
import com.vr9.cv62.tvl.template.bean.PeopleNumBean;
import com.vr9.cv62.tvl.template.bean.TemplateData;
import com.vr9.cv62.tvl.template.bean.TemplateHomeData;

import com.blankj.utilcode.util.SizeUtils;
import app.template.data.TextCallback;
import app.template.data.PositionCallback;
import app.template.util.banner.BannerImageAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.litepal.LitePal;

public class TemplateAdapter extends RecyclerView.Adapter {


    /**
     * Cell size in pixels, set once in the constructor and used as the scale for the preview
     * overlay's size and offsets.
     */
    public int itemWidth;
    public int itemHeight;
    /**
     * Overwritten by each template bind with that row's count, so it only reflects the row bound
     * last.
     */
    public int peopleNum = 0;

    public List<TemplateHomeData> templates = new ArrayList<>();

    public Context context;
    public TextCallback listener;


    public TemplateAdapter(List<TemplateHomeData> templateList, Context context, TextCallback listener, int templateWidth) {
        this.templates = templateList;
        this.context = context;
        this.listener = listener;
        // Three cells share the width after 16dp of spacing is taken off, and each cell is 9:16.
        // For example, 376px with SizeUtils.dp2px(16)=16 gives 120 wide and 213 high, since integer division
        // drops the remainder.
        this.itemWidth = (templateWidth - SizeUtils.dp2px(16)) / 3;
        this.itemHeight = itemWidth * 16 / 9;
        // Cached for its packageName, which getIdentifier needs to resolve mipmap names in
        // onBindViewHolder.
        this.appInfo = context.getApplicationInfo();
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A row without TemplateData is type 0 and gets a banner holder from onCreateViewHolder; a
        // row with TemplateData is type 1. onBindViewHolder relies on this pairing to pick its
        // branch by holder class.
        if (templates.get(position).getTemplateData() == null) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            if (position % 2 == 0) {
                viewHolder.rtl_main.setPadding(SizeUtils.dp2px(2), 0, SizeUtils.dp2px(2), SizeUtils.dp2px(4));

            } else {
                viewHolder.rtl_main.setPadding(SizeUtils.dp2px(2), 0, SizeUtils.dp2px(2), SizeUtils.dp2px(4));

            }

            // Not null here, because only rows that carry TemplateData are type 1 and so receive a
            // ViewHolder.
            TemplateData templateData = templates.get(position).getTemplateData();
            Log.e("awdasw", "zz= " + position);
            viewHolder.iv_vip.setVisibility(View.GONE);
            //设置模板图片
            if (!templateData.getUrl().equals("")) {
                // Strips the image extension and a fixed URL prefix to get a mipmap name, so the
                // prefix plus "abc.png" becomes "abc". getIdentifier returns 0 when no mipmap of
                // that name exists.
                String nameSrc = templateData.getUrl().replace(".jpg", "").replace(".png", "").replace("http://media.example/templates/", "");
                Log.e("assaff", "nameSrc=" + nameSrc);
                int resId = this.context.getResources().getIdentifier(nameSrc, "mipmap", appInfo.packageName);

                Glide.with(context).load(resId).into(viewHolder.iv_image);
            } else {
                Log.e("safasfa", "1");

                // With an empty URL the bundled resource id is used instead, and zero means there
                // is none, so setImageResource is skipped.
                if (templateData.getSrc() != 0) {
                    viewHolder.iv_image.setImageResource(templateData.getSrc());
                }
            }
            //设置预览图
            if (!templateData.getPreViewUrl().equals("")) {
                // Width, height, x and y scale the cell size. For example, with itemWidth 120,
                // itemHeight 213 and factors 0.5, 0.25, 0.25 and 0.5, the overlay is 60 by 53 with
                // a left margin of 30 and a top margin of 106, each value truncated by the int
                // cast.
                ConstraintLayout.LayoutParams previewParams =(ConstraintLayout.LayoutParams) viewHolder.iv_preview.getLayoutParams();
                int previewWidth = (int) (templateData.getWidth() * itemWidth);
                int previewHeight = (int) (templateData.getHeight() * itemHeight);
                previewParams.width = previewWidth;
                previewParams.height = previewHeight;
                previewParams.setMargins((int) (templateData.getX() * itemWidth), (int) (templateData.getY() * itemHeight), 0, 0);
                viewHolder.iv_preview.setLayoutParams(previewParams);

                String nameSrc = templateData.getPreViewUrl().replace(".jpg", "").replace(".png", "").replace("http://media.example/templates/", "");
                int resId = this.context.getResources().getIdentifier(nameSrc, "mipmap", appInfo.packageName);

                Glide.with(context).load(resId).into(viewHolder.iv_preview);

            } else if (templateData.getPreViewSrc() != 0) {

                // The same placement as the URL branch, but the image comes from a bundled
                // resource id.
                ConstraintLayout.LayoutParams previewParams =(ConstraintLayout.LayoutParams) viewHolder.iv_preview.getLayoutParams();
                int previewWidth = (int) (templateData.getWidth() * itemWidth);
                int previewHeight = (int) (templateData.getHeight() * itemHeight);
                previewParams.width = previewWidth;
                previewParams.height = previewHeight;
                previewParams.setMargins((int) (templateData.getX() * itemWidth), (int) (templateData.getY() * itemHeight), 0, 0);
                viewHolder.iv_preview.setLayoutParams(previewParams);
                viewHolder.iv_preview.setImageResource(templateData.getPreViewSrc());
            } else {
                // With neither preview source present, any pending Glide load is cancelled and the
                // drawable is cleared, so a recycled cell does not show another template's
                // preview.
                Glide.with(context).clear(viewHolder.iv_preview);
                viewHolder.iv_preview.setImageDrawable(null);
            }

            // Builds an unpadded year/month/day key. When it differs from the stored userDate,
            // every saved count is deleted and the new key is stored, so counts restart on the
            // first template bind of each day.
            Calendar calendar = Calendar.getInstance();
            String currDate = calendar.get(Calendar.YEAR) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH);
            String dateSave = PreferenceUtil.getString("userDate", "");
            if (!dateSave.equals(currDate)) {
                LitePal.deleteAll(PeopleNumBean.class);
                PreferenceUtil.put("userDate", currDate);
            }
            // A count already saved under this name is reused, which keeps the number stable
            // across binds during the day; otherwise a new one is drawn and saved. Rows with the
            // same name share a count, and the first match wins.
            List<PeopleNumBean> peopleNumBeans = LitePal.where("name = ?", templateData.getName()).find(PeopleNumBean.class);
            if (peopleNumBeans.size() > 0) {
                PeopleNumBean bean = peopleNumBeans.get(0);
                peopleNum = bean.getNumber();
            } else {

                Random random = new Random();
                // Templates whose classes equal the literal get truncated nextFloat times 1000000,
                // which is 0 through 999999. Other templates get nextInt(89999) plus 10000, which
                // is 10000 through 99998.
                if (templateData.getClasses().equals("热门")) {
                    peopleNum = (int) (random.nextFloat() * 1000000);
                } else {
                    peopleNum = random.nextInt(89999) + 10000;
                }
                PeopleNumBean bean = new PeopleNumBean();
                bean.setName(templateData.getName());
                bean.setNumber(peopleNum);
                bean.save();

            }

            // isFastClick drops rapid repeat taps. The name reported is the one captured at bind
            // time, and the position guard drops taps on rows that have left the adapter.
            viewHolder.itemView.setOnClickListener(view -> {
                if (BaseActivity.isFastClick()) {
                    return;
                }
                if (viewHolder.getAdapterPosition() >= 0 && viewHolder.getAdapterPosition() < templates.size()) {

                    if (listener != null) {
                        listener.onSelected(templateData.getName());
                    }
                }
            });

        } else if (holder instanceof DrawViewHolder) {
            DrawViewHolder drawViewHolder = (DrawViewHolder) holder;

            BannerData bannerData = templates.get(position).getBannerData();
            // A banner row with no BannerData is hidden with GONE, yet it still receives an empty
            // page list below.
            if (bannerData == null) {
                drawViewHolder.rtl_main.setVisibility(View.GONE);

            } else {
                drawViewHolder.rtl_main.setVisibility(View.VISIBLE);

            }
            if (position % 2 == 0) {
                drawViewHolder.rtl_main.setPadding(SizeUtils.dp2px(2), 0, SizeUtils.dp2px(2), SizeUtils.dp2px(4));

            } else {
                drawViewHolder.rtl_main.setPadding(SizeUtils.dp2px(2), 0, SizeUtils.dp2px(2), SizeUtils.dp2px(4));

            }
            List<HomeBanner> bannerList = new ArrayList<>();
            if (bannerData != null) {
                // Pages are counted by the name list while URLs are read from the url list at the
                // same index, so the url list must be at least as long as the name list.
                for (int i = 0; i < bannerData.getName().size(); i++) {
                    HomeBanner homeBanner = new HomeBanner();
                    homeBanner.setUrl(bannerData.getUrl().get(i));

                    bannerList.add(homeBanner);
                }
            }

            BannerImageAdapter pagerAdapter = new BannerImageAdapter();
            drawViewHolder.banner_home.setPages(bannerList, pagerAdapter);
            drawViewHolder.banner_home.setCurrentPage(0);
            // The limit is one less than the page count, for example 3 for four pages.
            drawViewHolder.banner_home.setOffscreenPageLimit(bannerList.size() - 1);
            drawViewHolder.banner_home.start();
            // Only a page whose type at that index equals the literal is forwarded, together with
            // the class and name at the same index. The type and classes lists must therefore
            // reach every page index.
            pagerAdapter.setPositionCallback(new PositionCallback() {
                @Override
                public void onPosition(int position) {
                    if (bannerData != null) {
                        if (bannerData.getType().get(position).equals("精选模板")) {
                            listener.onSelectedWith(bannerData.getClasses().get(position), bannerData.getName().get(position));
                        }
                    }

                }
            });

        }

    }

    /**
     * Assigned in the constructor and read by onBindViewHolder to resolve resource names.
     */
    public ApplicationInfo appInfo;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any non-zero type builds a template cell; type 0 falls through to the banner layout.
        if (viewType != 0) {
            ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_template, parent, false));

            return viewHolder;
        }
        DrawViewHolder drawViewHolder = new DrawViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_template_banner, parent, false));
        return drawViewHolder;
    }

    /**
     * Binds the template cell's thumbnail, VIP marker, preview overlay and container by id through
     * ButterKnife.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        public ImageView iv_image;
        @BindView(R.id.iv_vip)
        public ImageView iv_vip;
        @BindView(R.id.iv_preview)
        public ImageView iv_preview;
        @BindView(R.id.rtl_main)
        public RelativeLayout rtl_main;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Binds the banner row's Banner and its container by id from item_home_template_banner.
     */
    public class DrawViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner)
        public Banner banner_home;
        @BindView(R.id.rtl_main)
        public RelativeLayout rtl_main;

        public DrawViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * 设置数据源
     */
    public void setTemplates(List<TemplateHomeData> templates) {

        // The new list is kept by reference. notifyDataSetChanged rebinds every row and recomputes
        // view types, since a row may switch between template and banner.
        this.templates = templates;

        notifyDataSetChanged();
    }

}
