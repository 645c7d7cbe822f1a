/*
 * Shows a grid of photos from a PhotoItem list, loading thumbnails with Glide and showing a tip
 * label on the selected item. The tenth row, at position 9, hides its photo and hosts a banner
 * view supplied through setAdView. A tap, accepted at most once per 800 ms, clears every
 * selection, selects the tapped item and redraws. When the context is an AllPhotoActivity, the
 * item's path is then sent to an action chosen by the select_type preference.
 */
package app.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.AllPhotoActivity;
import com.vr9.cv62.tvl.R;

import app.media.share.AdHelper;
import app.photo.common.core.util.media.PhotoItem;

import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter {

    public ArrayList<PhotoItem> photoList;
    public Context context;
    public View adView;

    public PhotoAdapter(Context context, ArrayList<PhotoItem> photoList) {
        this.context = context;
        this.photoList = photoList;
    }

    @Override
    public int getItemCount() {
        return photoList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_photo2, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;

        // Each bind first resets the holder to the photo layout and empties the ad container,
        // because a recycled holder may have served as the ad row.
        viewHolder.container.setVisibility(View.VISIBLE);
        viewHolder.adContainer.setVisibility(View.GONE);
        viewHolder.adContainer.removeAllViews();
        // 第10个位置显示横幅广告
        if (position == 9) {
            viewHolder.container.setVisibility(View.GONE);
            viewHolder.adContainer.setVisibility(View.VISIBLE);
            if (adView != null) {
                // A View can have only one parent, so the banner is added only while it is
                // detached; if another holder still holds it, this row stays empty.
                if (adView.getParent() == null) {
                    viewHolder.adContainer.addView(adView);
                }
            }
        }

        // Paths "a0", "a1" and "a2" are markers rather than files: "a0" loads a bundled drawable
        // and the other two load nothing, clearing whatever the recycled thumbnail held.
        if (photoList.get(position).getPath().equals("a0")) {
            Glide.with(context).load(R.drawable.ba_black).into(viewHolder.thumbnail);
        } else if (!photoList.get(position).getPath().equals("a1") && !photoList.get(position).getPath().equals("a2")) {
            Glide.with(context).load(photoList.get(position).getPath()).into(viewHolder.thumbnail);
        } else {
            Glide.with(context).clear(viewHolder.thumbnail);
        }

        // The tip label shows only on selected items and keeps its space otherwise, since it is
        // made INVISIBLE rather than GONE.
        if (photoList.get(position).isSelected()) {
            viewHolder.tipsText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tipsText.setVisibility(View.INVISIBLE);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps within 800 ms of the last accepted one are dropped: a tap at 1000 ms is
                // accepted, one at 1500 ms returns, and one at 1800 ms goes through. One
                // lastClickTime is shared by every row.
                if (System.currentTimeMillis() - lastClickTime < 800) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // Only one item stays selected: all states are reset to 0 before the tapped item
                // is set to 1.
                clearSelection();
                photoList.get(position).setSelectState(1);
                notifyDataSetChanged();

                // 点击事件
                if (context instanceof AllPhotoActivity) {
                    // select_type picks the action: 0 or 1 repairs with mode 0 and 2 with mode 1,
                    // each behind the usage limit of showAiFaceLimitDialog; 3 to 5 navigate
                    // directly; any other value does nothing.
                    if (PreferenceUtil.getInt("select_type", 0) == 0 || PreferenceUtil.getInt("select_type", 0) == 1) {
                        // The repair runs as a callback passed to showAiFaceLimitDialog rather
                        // than directly, so the path is read when that callback runs.
                        AdHelper.showAiFaceLimitDialog((Activity) context, 0,
                                () -> ((AllPhotoActivity) context).repairPhoto(photoList.get(position).getPath(), 0));
                    } else if (PreferenceUtil.getInt("select_type", 0) == 2) {
                        AdHelper.showAiFaceLimitDialog((Activity) context, 1,
                                () -> ((AllPhotoActivity) context).repairPhoto(photoList.get(position).getPath(), 1));
                    } else if (PreferenceUtil.getInt("select_type", 0) == 3) {
                        ((AllPhotoActivity) context).navigateToTimeWatermark(photoList.get(position).getPath());
                    } else if (PreferenceUtil.getInt("select_type", 0) == 4) {
                        ((AllPhotoActivity) context).navigateToTemplate(photoList.get(position).getPath());
                    } else if (PreferenceUtil.getInt("select_type", 0) == 5) {
                        ((AllPhotoActivity) context).useRahMenPicture(photoList.get(position).getPath());
                    }
                }
            }
        });
    }

    /**
     * Time of the last accepted tap in epoch milliseconds; the initial 0 lets the first tap
     * through.
     */
    public long lastClickTime = 0;

    // 清除选择
    public final void clearSelection() {
        for (int i = 0; i < photoList.size(); i++) {
            photoList.get(i).setSelectState(0);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds one item_photo2 row, which contains both the photo layout and the banner container.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public ImageView selectIcon;
        public TextView tipsText;
        public ConstraintLayout container;
        public FrameLayout adContainer;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_item_photo);
            selectIcon = itemView.findViewById(R.id.iv_photo_select);
            tipsText = itemView.findViewById(R.id.tv_test_tips);
            container = itemView.findViewById(R.id.cl_photo);
            adContainer = itemView.findViewById(R.id.fl_banner_ad);
        }
    }

    /**
     * Stores the banner and rebinds all rows so position 9 can attach it; passing null leaves the
     * ad row visible but empty.
     */
    public void setAdView(View view) {
        this.adView = view;
        notifyDataSetChanged();
    }

}
