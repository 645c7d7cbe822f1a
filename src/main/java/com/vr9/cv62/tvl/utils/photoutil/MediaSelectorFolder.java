package com.vr9.cv62.tvl.utils.photoutil;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of pictures as the album shows it: its name and its pictures, newest first.
 */
public class MediaSelectorFolder {
    public String name;
    public List<Image> images = new ArrayList<>();

    public MediaSelectorFolder(String name) {
        this.name = name;
    }

    public static class Image {
        public String path;

        public Image(String path) {
            this.path = path;
        }
    }
}
