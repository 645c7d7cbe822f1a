package app.photo.common.core.util.media;

/**
 * One cell of the photo grid: a picture path (or a marker such as "a0"), and whether it is picked.
 */
public class PhotoItem {
    private String path;
    private boolean placeholder;
    private int selectState;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }

    public boolean isSelected() {
        return selectState == 1;
    }

    public void setSelectState(int selectState) {
        this.selectState = selectState;
    }
}
