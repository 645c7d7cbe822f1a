/*
 * Shows template thumbnails in a RecyclerView and tracks one selected index. A full bind loads the
 * small image, hides both gif views and the lock icon, and sets the selection mark from
 * selectedPosition. A bind that carries any payload only refreshes that mark. A thumbnail tap
 * selects it and hands the template to TemplateActivity, while updateData and clearSelection
 * change selectedPosition from outside.
 */
package app.template.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.template.TemplateActivity;
import com.vr9.cv62.tvl.template.bean.TemplateData;

import java.util.List;

public class TemplateSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<TemplateData> templates;
    /**
     * -1 means nothing is selected, and clearSelection checks for it.
     */
    public int selectedPosition = -1;
    public long lastClickTime;

    public TemplateSelectAdapter(Context context, List<TemplateData> templates) {
        this.context = context;
        this.templates = templates;
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // An empty payload list needs a full bind. Any payload, such as the 102 sent by
        // clearSelection, only toggles the selection mark, which avoids reloading the image.
        if (payloads.isEmpty()) onBindViewHolder(holder, position);
        else if (position == selectedPosition) ((TemplateSelectViewHolder) holder).selectView.setVisibility(View.VISIBLE);
        else ((TemplateSelectViewHolder) holder).selectView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TemplateSelectViewHolder viewHolder = (TemplateSelectViewHolder) holder;
        TemplateSelectViewHolder.getGifSourceView(viewHolder).clearAnimation();
        TemplateSelectViewHolder.getGifSourceView(viewHolder).setVisibility(View.INVISIBLE);
        TemplateSelectViewHolder.getGifForegroundView(viewHolder).clearAnimation();
        TemplateSelectViewHolder.getGifForegroundView(viewHolder).setVisibility(View.INVISIBLE);
        // The small image is loaded only when its URL is neither null nor empty.
        if (templates.get(position).getSmallUrl() != null && !templates.get(position).getSmallUrl().equals("")) {
            Glide.with(context)
                    .load(templates.get(position).getSmallUrl())
                    .into(viewHolder.backgroundColorView);
        }
        if (position == selectedPosition) {
            viewHolder.selectView.setVisibility(View.VISIBLE);
        } else viewHolder.selectView.setVisibility(View.INVISIBLE);


        Log.e("sfsa13asf", "1");
        Log.e("sfsa13asf", "3" + templates.get(position).getTime());

        viewHolder.lockIcon.setVisibility(View.GONE);

        viewHolder.backgroundColorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the item that is already selected does nothing. A tap less than 500 ms
                // after the last accepted one is also dropped, so taps at 1000 ms and 1300 ms keep
                // only the first.
                if (position == selectedPosition) return;
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // The selection changes only when the host is a TemplateActivity.
                if (context instanceof TemplateActivity) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                    // The stored class is taken from the first template in the list, not the
                    // tapped one.
                    PreferenceUtil.put("myClasses", templates.get(0).getClasses());
                    ((TemplateActivity) context).postEventBus(5);
                    ((TemplateActivity) context).applyTemplate(templates.get(position));
                }
            }
        });
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TemplateSelectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cut_mb2, parent, false));
    }

    public class TemplateSelectViewHolder extends RecyclerView.ViewHolder {
        public ImageView backgroundColorView;
        public ImageView selectView;
        public ImageView lockIcon;

        public ImageView gifSourceView;
        public ImageView gifForegroundView;

        public TemplateSelectViewHolder(View view) {
            super(view);
            backgroundColorView = view.findViewById(R.id.iv_background_color);
            selectView = view.findViewById(R.id.iv_background_select);
            lockIcon = view.findViewById(R.id.iv_suo);
            gifSourceView = view.findViewById(R.id.iv_gif_src);
            gifForegroundView = view.findViewById(R.id.iv_gif_foreground);
        }

        public static ImageView getGifSourceView(TemplateSelectViewHolder holder) {
            return holder.gifSourceView;
        }

        public static ImageView getGifForegroundView(TemplateSelectViewHolder holder) {
            return holder.gifForegroundView;
        }
    }

    /**
     * Replacing the list and the selected index together, then redrawing everything, keeps the
     * selection mark matched to the new list.
     */
    public void updateData(List<TemplateData> templates, int selectedPosition) {
        this.templates = templates;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        if (selectedPosition != -1) {
            // The partial rebind runs on a later layout pass, when selectedPosition already reads
            // -1, so the payload bind hides the mark. Resetting before notifying would lose the
            // index that has to be refreshed.
            notifyItemChanged(selectedPosition, 102);
            selectedPosition = -1;
        }
    }
}
