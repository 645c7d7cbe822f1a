// Stand-in for the CainCamera picture callback (scrambled name): receives each taken picture.
package f.f.a.g;

import android.graphics.Bitmap;

public interface c_2 {
    void a(Bitmap bitmap);
}
