/*
 * Declares a callback for confirming or cancelling a privacy prompt.
 */
package app.media.share;

public interface PrivacyCallback {
    void onConfirm();
    void onCancel();

}
