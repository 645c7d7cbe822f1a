// Stand-in for a screen set-up library's per-activity hook (scrambled f.m.a.e.a): the activity keeps the system's settings.
package f.m.a.e;

import android.app.Activity;

public class a {
    public static void a(Activity activity) {
    }
}
