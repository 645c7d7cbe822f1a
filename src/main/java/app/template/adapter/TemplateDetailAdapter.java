/*
 * Binds a vertical feed of template cards and inline ad views for a RecyclerView. Each entry in
 * items is either a template, shown through TemplateDetailViewHolder, or an ad, shown through
 * DrawAdViewHolder. getItemViewType returns 1 for ads and 0 otherwise, and onCreateViewHolder uses
 * that number to inflate the matching layout. Binding a template reads or creates a stored use
 * count in LitePal, loads cover and preview images with Glide, and sizes the preview from
 * fractions of the screen. Taps on the make-up button report the position through
 * PositionCallback, and the share button hands a bitmap of the image area to
 * TemplateDetailActivity.
 */
package app.template.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.template.TemplateDetailActivity;
import com.vr9.cv62.tvl.template.bean.PeopleNumBean;
import com.vr9.cv62.tvl.template.bean.TemplateData;
import com.vr9.cv62.tvl.template.bean.TemplateTestItem;

import app.template.data.PositionCallback;
import com.blankj.utilcode.util.ImageUtils;

import java.util.List;
import java.util.Random;

import org.litepal.LitePal;

public class TemplateDetailAdapter extends RecyclerView.Adapter {
    public Context context;
    public int screenWidth;
    public int screenHeight;
    public List<TemplateTestItem> items;
    public PositionCallback itemListener;
    public ApplicationInfo appInfo;

    public TemplateDetailAdapter(Context context, List<TemplateTestItem> items, int screenWidth, int screenHeight, PositionCallback listener) {
        this.context = context;
        this.items = items;
        this.itemListener = listener;
        this.screenWidth = screenWidth;
        // The height is derived from the width at a 16:9 portrait ratio, so width 1080 gives 1080
        // * 16 / 9 = 1920. Every preview size and margin below scales by these two values.
        this.screenHeight = this.screenWidth * 16 / 9;
        this.appInfo = context.getApplicationInfo();
    }

    /**
     * Only the list reference is swapped, so the caller must notify the adapter before the new
     * items appear.
     */
    public void setItems(List<TemplateTestItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The 1 returned for ads must match the viewType check in onCreateViewHolder, or ads would
        // be inflated with the template layout.
        if (items.get(position).isAd()) {
            return 1;
        } else {
            return 0;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TemplateTestItem item = items.get(position);
        // A null entry leaves the holder as it is.
        if (item == null) return;
        if (holder instanceof TemplateDetailViewHolder) {

            Log.e("afaf13sf", "2");
            TemplateData myTemplate = item.getTemplate();
            TemplateDetailViewHolder viewHolder = (TemplateDetailViewHolder) holder;

            // The use count is looked up by template name, so each name keeps one stored count
            // across binds and launches. When several rows match, only the first is shown.
            List<PeopleNumBean> savedCounts = LitePal.where("name = ?", myTemplate.getName()).find(PeopleNumBean.class);
            if (savedCounts.size() > 0) {
                int nums = savedCounts.get(0).getNumber();
                viewHolder.numberText.setText(context.getString(R.string.today_use2, nums));
            } else {
                // With no stored count, a random one is made once and saved. Templates in the "热门"
                // class get 1000000 times a float in [0,1), which is 0 to 999999. Others get 10000
                // plus nextInt(89999), which is 10000 to 99998.
                Random random = new Random();
                int num;
                if (myTemplate.getClasses().equals("热门")) {
                    num = (int) (1000000 * random.nextFloat());
                } else {
                    num = random.nextInt(89999) + 10000;
                }
                PeopleNumBean bean = new PeopleNumBean();
                bean.setName(myTemplate.getName());
                bean.setNumber(num);
                bean.save();
                viewHolder.numberText.setText(context.getString(R.string.today_use2, num));

            }
            viewHolder.contrastText.setVisibility(View.INVISIBLE);


            viewHolder.imageContainer.setVisibility(View.VISIBLE);
            //加载封面
            Log.e("safas1f3as1", position + "n= " + myTemplate.getName());
            // A non-empty URL is mapped to a bundled mipmap by stripping the .jpg/.png extension
            // and the fixed URL prefix, so a URL ending in a1.png under that prefix looks up
            // mipmap a1. getIdentifier returns 0 when there is no such resource.
            if (!myTemplate.getUrl().equals("")) {
                String nameSrc = myTemplate.getUrl().replace(".jpg", "")
                        .replace(".png", "")
                        .replace("http://media.example/templates/", "");
                Log.e("assaff", "nameSrc=" + nameSrc);

                int cover = context.getResources().getIdentifier(nameSrc, "mipmap", appInfo.packageName);
                Glide.with(context)
                        .load(cover)
                        .into(viewHolder.coverImage);
            } else {
                // A source of 0 means there is no cover, so the holder's earlier cover is cleared.
                if (myTemplate.getSrc() != 0) {
                    Glide.with(context)
                            .load(myTemplate.getSrc())
                            .into(viewHolder.coverImage);
                } else {
                    Glide.with(context).clear(viewHolder.coverImage);
                }
            }
            //加载预览
            if (!myTemplate.getPreViewUrl().equals("")) {
                // The preview's size and top-left margins are fractions of the screen. With
                // getWidth 0.5 and screenWidth 1080 the width is 540, and with getY 0.1 and
                // screenHeight 1920 the top margin is 192.
                ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) viewHolder.previewImage.getLayoutParams();
                int width = (int) (myTemplate.getWidth() * screenWidth);
                int height = (int) (myTemplate.getHeight() * screenHeight);
                param.width = width;
                param.height = height;
                param.setMargins((int) (myTemplate.getX() * screenWidth), (int) (myTemplate.getY() * screenHeight), 0, 0);
                viewHolder.previewImage.setLayoutParams(param);
                String nameSrc = myTemplate.getPreViewUrl().replace(".jpg", "")
                        .replace(".png", "")
                        .replace("http://media.example/templates/", "");
                // The same name-to-mipmap mapping as the cover is applied to the preview URL.
                int cover = context.getResources().getIdentifier(nameSrc, "mipmap", appInfo.packageName);
                Glide.with(context)
                        .load(cover)
                        .into(viewHolder.previewImage);
            } else {
                // A preview given as a resource id gets the same screen-scaled layout as a URL
                // preview.
                if (myTemplate.getPreViewSrc() != 0) {
                    ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) viewHolder.previewImage.getLayoutParams();
                    int width = (int) (myTemplate.getWidth() * screenWidth);
                    int height = (int) (myTemplate.getHeight() * screenHeight);
                    param.width = width;
                    param.height = height;
                    param.setMargins((int) (myTemplate.getX() * screenWidth), (int) (myTemplate.getY() * screenHeight), 0, 0);
                    viewHolder.previewImage.setLayoutParams(param);
                    Glide.with(context)
                            .load(myTemplate.getPreViewSrc())
                            .into(viewHolder.previewImage);
                } else {
                    // Clearing stops a recycled holder from showing the preview of the template it
                    // was last bound to.
                    Glide.with(context).clear(viewHolder.previewImage);
                }
            }
            viewHolder.scrollUpText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, ResourcesCompat.getDrawable(context.getResources(), R.mipmap.icon_scroll_up, context.getTheme()));
            viewHolder.vipIcon.setVisibility(View.GONE);
            viewHolder.bottomVipIcon.setVisibility(View.GONE);
            // The lambda keeps the position from bind time and passes that value to the callback.
            viewHolder.makeUpButton.setOnClickListener(view -> {
                if (BaseActivity.isFastClick()) return;
                if (itemListener != null) itemListener.onPosition(position);
            });
            viewHolder.shareText.setOnClickListener(view -> {
                if (BaseActivity.isFastClick()) return;
                // The VIP icon is hidden while the image area is turned into a bitmap, so it stays
                // out of the saved picture, and is then shown again. keepVipVisible records
                // whether it was visible before.
                keepVipVisible = false;
                // Only a TemplateDetailActivity host can receive the bitmap, so other hosts do
                // nothing on share.
                if (!(context instanceof TemplateDetailActivity)) return;
                if (viewHolder.vipIcon.getVisibility() == View.VISIBLE) {
                    keepVipVisible = true;
                    viewHolder.vipIcon.setVisibility(View.INVISIBLE);
                }
                ((TemplateDetailActivity) context).saveBitmap(ImageUtils.view2Bitmap(viewHolder.imageContainer));
                if (keepVipVisible) {
                    viewHolder.vipIcon.setVisibility(View.VISIBLE);
                }
            });
        } else if (holder instanceof DrawAdViewHolder) {
            //广告类型
            DrawAdViewHolder drawHolder = (DrawAdViewHolder) holder;
            View adView = item.getDrawAdView();
            if (adView != null) {
                // A view can have just one parent, so the ad view is added only while it is
                // detached. The container is emptied first so it holds at most that one ad.
                if (adView.getParent() == null) {
                    DrawAdViewHolder.getAdContainer(drawHolder).removeAllViews();
                    DrawAdViewHolder.getAdContainer(drawHolder).addView(adView);
                }
            }
            // The last item shows the bottom-line text with no icon. Every other ad shows the
            // scroll-up hint with the arrow drawn below it.
            if (drawHolder.getAdapterPosition() == items.size() - 1) {
                DrawAdViewHolder.getTitleView(drawHolder).setText(context.getString(R.string.bottom_line));
                DrawAdViewHolder.getTitleView(drawHolder).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            } else {
                DrawAdViewHolder.getTitleView(drawHolder).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, ResourcesCompat.getDrawable(context.getResources(), R.mipmap.icon_scroll_up, context.getTheme()));
                DrawAdViewHolder.getTitleView(drawHolder).setText(context.getString(R.string.scroll_up));
            }
        }
    }

    /**
     * This is one adapter-level flag shared by every holder's share handler, not state kept per
     * item.
     */
    public boolean keepVipVisible = false;


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 根据不同的 viewType 创建不同的 ViewHolder
        if (viewType != 1) {
            return new TemplateDetailAdapter.TemplateDetailViewHolder(LayoutInflater.from(context).inflate(R.layout.item_template_detail, parent, false));
        } else {
            return new TemplateDetailAdapter.DrawAdViewHolder(LayoutInflater.from(context).inflate(R.layout.draw_draw_item_view, parent, false));
        }
    }

    public class TemplateDetailViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout imageContainer;
        public ImageView coverImage;
        public TextView shareText;
        public ImageView spaceIcon;
        public ConstraintLayout makeUpButton;
        public TextView contrastText;
        public TextView numberText;
        public TextView scrollUpText;
        public ImageView vipIcon, bottomVipIcon;
        public ImageView previewImage;

        public TemplateDetailViewHolder(@NonNull View view) {
            super(view);
            imageContainer = view.findViewById(R.id.csl_image);
            coverImage = view.findViewById(R.id.iv_image);
            shareText = view.findViewById(R.id.tv_share);
            spaceIcon = view.findViewById(R.id.iv_space);
            makeUpButton = view.findViewById(R.id.tv_make_up_identical);
            contrastText = view.findViewById(R.id.tv_contrast);
            numberText = view.findViewById(R.id.tv_number);
            scrollUpText = view.findViewById(R.id.tv_scroll_up);
            vipIcon = view.findViewById(R.id.iv_vip);
            bottomVipIcon = view.findViewById(R.id.iv_bottom_vip);
            previewImage = view.findViewById(R.id.iv_preview);
        }
    }

    /**
     * The static getters return the holder's own fields and are used by onBindViewHolder in place
     * of direct field access.
     */
    public static class DrawAdViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ViewGroup adContainer;

        public DrawAdViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_scroll_up_draw);
            adContainer = itemView.findViewById(R.id.video_container);
        }

        public static TextView getTitleView(DrawAdViewHolder holder) {
            return holder.titleView;
        }

        public static ViewGroup getAdContainer(DrawAdViewHolder holder) {
            return holder.adContainer;
        }
    }

}
