package app.media.share;

/**
 * Result of a reward video: rewarded, not rewarded or closed, and shown.
 */
public interface RewardAdCallback {
    default void onSuccess() {
    }

    default void onFailure() {
    }

    default void onShow() {
    }
}
