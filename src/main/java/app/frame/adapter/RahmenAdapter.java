/*
 * Lists frame entries in a RecyclerView, each as a name plus a thumbnail loaded with Glide, and
 * highlights the single entry at selectedPosition. A tap on another row moves the selection and
 * redraws every row. When the context is a RahMenActivity, the tap also passes the chosen index to
 * that activity. Tapping the row that is already selected does nothing.
 */
package app.frame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.rahmen.RahMenActivity;
import com.vr9.cv62.tvl.rahmen.bean.RahmenData;

import java.util.List;

public class RahmenAdapter extends RecyclerView.Adapter {

    /**
     * Index of the highlighted row, set by the constructor and by taps; a value outside 0..size-1
     * simply highlights no row.
     */
    public int selectedPosition;
    public List<RahmenData> rahmenList;
    public Context context;

    public RahmenAdapter(Context context, int selectedPosition, List<RahmenData> rahmenList) {
        this.context = context;
        this.rahmenList = rahmenList;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return rahmenList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_age_mb, parent, false);
        return new RahmenViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        RahmenViewHolder viewHolder = (RahmenViewHolder) holder;

        viewHolder.nameText.setText(rahmenList.get(position).getName());
        Glide.with(context).load(rahmenList.get(position).getSmallUrl()).into(viewHolder.colorBackground);

        // 是否选择
        if (selectedPosition == position) {
            viewHolder.nameText.setTextColor(0xff98a2ff);
            viewHolder.selectBackground.setVisibility(View.VISIBLE);
        } else {
            viewHolder.nameText.setTextColor(0xff9098a2);
            viewHolder.selectBackground.setVisibility(View.INVISIBLE);
        }

        // The lock icon is hidden on every row, so no holder, recycled or new, ever shows it.
        viewHolder.lockIcon.setVisibility(View.GONE);

        viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignoring a tap on the current row avoids a full redraw and a repeated
                // selectPosition call.
                if (selectedPosition == position) return;

                selectedPosition = position;
                // A full rebind repaints both the previously selected row and the newly selected
                // one.
                notifyDataSetChanged();

                // With any context other than RahMenActivity, a tap only changes the highlight.
                if (context instanceof RahMenActivity)
                    ((RahMenActivity) context).selectPosition(position);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // IDs equal positions, so they do not follow an entry if the list is reordered.
        return position;
    }

    /**
     * Caches one row's child views, looked up once when the item_age_mb layout is inflated.
     */
    public class RahmenViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public ImageView selectBackground;
        public ImageView colorBackground;
        public ConstraintLayout rootLayout;
        public ImageView lockIcon;

        public RahmenViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            selectBackground = itemView.findViewById(R.id.iv_background_select);
            colorBackground = itemView.findViewById(R.id.iv_background_color);
            rootLayout = itemView.findViewById(R.id.cl_all);
            lockIcon = itemView.findViewById(R.id.iv_suo);
        }
    }

}
