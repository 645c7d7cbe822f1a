/*
 * Declares a callback with a single onAction method and no arguments.
 */
package app.media.share;

public interface ActionListener {
    public void onAction();
}
