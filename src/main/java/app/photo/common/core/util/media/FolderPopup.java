/*
 * Builds a focusable, full-width popup listing the folders' names in list order, so a tapped row's
 * position is also the index into the list given to the constructor. show places it below an
 * anchor view. A tap first closes the popup, then reports the row to whichever listener is set at
 * that moment.
 */
package app.photo.common.core.util.media;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.vr9.cv62.tvl.utils.photoutil.MediaSelectorFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of the album's folders under the title; a tap closes it and reports the folder.
 */
public class FolderPopup {

    public interface OnFolderClickListener {
        void onFolderClick(@NonNull View view, int position);
    }

    private final PopupWindow popup;
    private OnFolderClickListener listener;

    public FolderPopup(Activity activity, List<MediaSelectorFolder> folders) {
        List<String> names = new ArrayList<>();
        // A null list gives an empty popup rather than an exception.
        if (folders != null) {
            for (MediaSelectorFolder folder : folders) {
                names.add(folder.name);
            }
        }
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        // The popup is focusable, so it takes key and outside-touch events and can close itself on
        // them.
        popup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        list.setOnItemClickListener((parent, view, position, id) -> {
            popup.dismiss();
            // The listener is read at tap time, so one set after construction still applies; with
            // none set, a tap only closes the popup.
            if (listener != null) {
                listener.onFolderClick(view, position);
            }
        });
    }

    public void setOnFolderClickListener(OnFolderClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        popup.showAsDropDown(anchor);
    }

    public PopupWindow getPopup() {
        return popup;
    }

    public void dismiss() {
        popup.dismiss();
    }
}
