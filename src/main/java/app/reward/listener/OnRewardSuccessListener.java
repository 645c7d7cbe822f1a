/*
 * Callback with a single method for reporting a successful reward display.
 */
package app.reward.listener;

public interface OnRewardSuccessListener {
    void onRewardSuccessShow();
}
