// Stand-in for a notch (display cutout) query library (scrambled f.s.a.b), a device service: this device has no notch.
package f.s.a;

import android.app.Activity;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class b {
    private static final b INSTANCE = new b();

    public static b b() {
        return INSTANCE;
    }

    // Nothing to set up on a screen without a notch.
    public void a(Activity activity) {
    }

    public void a(Activity activity, Callback callback) {
        callback.onResult(new Result(false, new ArrayList<>()));
    }

    public interface Callback {
        void onResult(Result result);
    }

    public static class Result {
        // a: the screen has a notch; b: the notch rectangles.
        public boolean a;
        public List<Rect> b;

        public Result(boolean a, List<Rect> b) {
            this.a = a;
            this.b = b;
        }
    }
}
