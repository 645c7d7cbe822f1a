// Stand-in for a notch (display cutout) query library, a device service: this device has no notch.
package lib.notch;

import android.app.Activity;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class NotchScreen {
    private static final NotchScreen INSTANCE = new NotchScreen();

    public static NotchScreen getInstance() {
        return INSTANCE;
    }

    // Nothing to set up on a screen without a notch.
    public void setDisplayInNotch(Activity activity) {
    }

    public void getNotchInfo(Activity activity, Callback callback) {
        callback.onResult(new Result(false, new ArrayList<>()));
    }

    public interface Callback {
        void onResult(Result result);
    }

    public static class Result {
        public boolean hasNotch;
        public List<Rect> notchRects;

        public Result(boolean hasNotch, List<Rect> notchRects) {
            this.hasNotch = hasNotch;
            this.notchRects = notchRects;
        }
    }
}
