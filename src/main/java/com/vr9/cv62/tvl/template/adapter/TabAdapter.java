/*
 * Binds a list of tab titles into item_home_tab rows. The selected position is drawn bold, larger
 * and black, and every other row is drawn regular, smaller and grey. selectPosition sets the
 * selection, and a tap does not change it: the tap only reports its position through the
 * PositionCallback. The highlight therefore moves only when the caller then calls selectPosition.
 */
package com.vr9.cv62.tvl.template.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vr9.cv62.tvl.R;

import com.blankj.utilcode.util.SizeUtils;
import app.template.data.PositionCallback;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder> {

    /**
     * Replaced by the list passed to the constructor. The count and the row text follow that list
     * once the adapter is notified of changes.
     */
    public List<String> titles = new ArrayList<>();
    /**
     * Positions that are absent read as false in onBindViewHolder, so only positions put here are
     * drawn as selected.
     */
    public SparseBooleanArray selectedPositions = new SparseBooleanArray();
    public Context context;
    public PositionCallback listener;

    public  TabAdapter(Context context, List<String> titles, PositionCallback listener) {
        this.context = context;
        this.titles = titles;
        this.listener = listener;
    }

    /**
     * Replacing the array means that after this call exactly one position is marked. A full
     * notifyDataSetChanged is needed because the previously selected row must also be rebound to
     * lose its styling.
     */
    public void selectPosition(int position) {
        selectedPositions = new SparseBooleanArray();
        selectedPositions.put(position, true);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_tab, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads, such as those sent by notifyDataSetChanged from selectPosition, take the
        // full bind path.
        if (payloads.isEmpty()) {
            // 执行完整的绑定
            onBindViewHolder(holder, position);
        } else {
            // 执行部分更新
            if (payloads.get(0) instanceof Integer) {
                int newSelectedPosition = (int) payloads.get(0);

            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        String title = titles.get(position);
        holder.tv_tab.setText(title);
        if (position == 0) {
            // Only the first tab gets extra left padding; other rows, recycled ones too, get none.
            holder.rtl_main.setPadding(SizeUtils.dp2px(8), 0, 0, 0);

        } else {
            holder.rtl_main.setPadding(0, 0, 0, 0);
        }

        // Both literal titles show the iv_hot marker. Every other title hides it with GONE, so a
        // recycled row never keeps the marker from its previous title.
        if (title.equals("热门") || title.equals("精选")) {
            holder.iv_hot.setVisibility(View.VISIBLE);

        } else {
            holder.iv_hot.setVisibility(View.GONE);

        }

        // Every style property is set in both branches, so a recycled row drops the previous
        // selection's weight, size and color. setTextSize takes sp units here: 18 when selected
        // and 16 otherwise.
        if (selectedPositions.get(position)) {

            holder.tv_tab.setTypeface(Typeface.DEFAULT_BOLD);
            holder.tv_tab.setTextSize(18);
            holder.tv_tab.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.black, context.getTheme()));

        } else {
            holder.tv_tab.setTypeface(Typeface.DEFAULT);
            holder.tv_tab.setTextSize(16);
            holder.tv_tab.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.color_b2b2b2_100, context.getTheme()));

        }


        // A fresh listener is set on every bind and reports the position captured at that bind.
        // The range check ignores taps on a row that has left the adapter, where
        // getAdapterPosition returns -1.
        holder.itemView.setOnClickListener(view -> {
            if (holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < titles.size()) {

                if (listener != null) {
                    listener.onPosition(position);
                }
            }
        });
    }

    /**
     * ButterKnife binds the three views by id in the constructor, so the fields are set before any
     * bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_tab)
        public TextView tv_tab;
        @BindView(R.id.iv_hot)
        public ImageView iv_hot;
        @BindView(R.id.rtl_main)
        public RelativeLayout rtl_main;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
