/*
 * Binds tab titles into the same item_home_tab rows as TabAdapter but with a different style. The
 * selected title turns bold green and the others regular grey, with no change in text size. Only
 * one literal title shows a pink hot icon. selectPosition keeps a single selected position and
 * redraws all rows, while a tap only reports its position through PositionCallback.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vr9.cv62.tvl.R;

import com.blankj.utilcode.util.SizeUtils;
import app.template.data.PositionCallback;

import java.util.ArrayList;
import java.util.List;

public class TabMbAdapter extends RecyclerView.Adapter<TabMbAdapter.ViewHolder> {

    /**
     * Replaced by the constructor's list, so getItemCount and the row text read the caller's list.
     */
    public List<String> titles = new ArrayList<>();
    public SparseBooleanArray selectedPositions = new SparseBooleanArray();
    public Context context;
    public PositionCallback listener;

    public  TabMbAdapter(Context context, List<String> titles, PositionCallback listener) {
        this.context = context;
        this.titles = titles;
        this.listener = listener;
    }

    /**
     * After this call exactly one position is selected. notifyDataSetChanged rebinds every row, so
     * the row that was selected before goes back to grey.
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
        // Empty payloads, as sent after selectPosition, run the full bind.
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
            // Left padding is added to the first tab only; the other positions are reset to none.
            holder.rtl_main.setPadding(SizeUtils.dp2px(8), 0, 0, 0);

        } else {
            holder.rtl_main.setPadding(0, 0, 0, 0);
        }

        // The icon resource is set whenever the marker shows, so the pink icon appears whatever
        // the layout declares. Rows with any other title hide it with GONE.
        if (title.equals("热门")) {
            holder.iv_hot.setImageResource(R.mipmap.icon_hot_pink);
            holder.iv_hot.setVisibility(View.VISIBLE);

        }  else {
            holder.iv_hot.setVisibility(View.GONE);

        }

        // Both colors are ARGB literals with full alpha. Text size is never set here, so both
        // states use the size from item_home_tab.
        if (selectedPositions.get(position)) {

            holder.tv_tab.setTypeface(Typeface.DEFAULT_BOLD);
            holder.tv_tab.setTextColor(0xff83e23e);

        } else {
            holder.tv_tab.setTypeface(Typeface.DEFAULT);
            holder.tv_tab.setTextColor(0xff999c99);

        }


        // A new listener is set on each bind and reports the position captured at bind time. The
        // guard ignores taps on rows already detached from the adapter, whose adapter position is
        // -1.
        holder.itemView.setOnClickListener(view -> {
            if (holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < titles.size()) {

                if (listener != null) {
                    listener.onPosition(position);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_tab)
        public TextView tv_tab;
        @BindView(R.id.iv_hot)
        public ImageView iv_hot;
        @BindView(R.id.rtl_main)
        public RelativeLayout rtl_main;

        /**
         * ButterKnife fills tv_tab, iv_hot and rtl_main from the inflated row before any bind.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
