// Stand-in for a screen set-up library's per-activity hook: the activity keeps the system's settings.
package lib.screen;

import android.app.Activity;

public class ScreenSetup {
    public static void apply(Activity activity) {
    }
}
