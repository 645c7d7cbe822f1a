/*
 * Receives the album's folders once loading has finished.
 */
package app.photo.common.core.util.media;

import com.vr9.cv62.tvl.utils.photoutil.MediaSelectorFolder;

import java.util.List;

public interface MediaLoadCallback {
    void onLoaded(List<MediaSelectorFolder> folders);
}
