package app.media.share;

/**
 * In-memory hand-over of the last saved picture between the editors and SaveActivity.
 */
public class ImageCache {
    public static byte[] photoBytes;
    public static byte[] waterPhotoBytes;
}
