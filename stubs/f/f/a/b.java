// Stand-in for the CainCamera set-up builder (scrambled name): sets the picture ratio and the callback that receives pictures.
package f.f.a;

import android.app.Activity;

import f.f.a.e.f_2;
import f.f.a.g.c_2;

public class b {
    public static b a(Activity activity) {
        return new b();
    }

    public b a(f.f.a.i.a ratio) {
        f_2.b().ratio = ratio;
        return this;
    }

    public b a(c_2 callback) {
        f_2.b().callback = callback;
        return this;
    }
}
