package app.media.share;

/**
 * Told when the splash ad is over and the next screen may open.
 */
public interface SplashAdListener {
    void skipNextPager();
}
