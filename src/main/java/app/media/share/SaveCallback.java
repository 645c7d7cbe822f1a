package app.media.share;

/**
 * Told when a picture has been written.
 */
public interface SaveCallback {
    void onSaved();
}
