// Stand-in for the CainCamera shared camera state (scrambled name): mode, ratio, picture callback, preview size and frame.
package f.f.a.e;

import android.graphics.Bitmap;

import f.f.a.g.c_2;

public class f_2 {
    public static final f_2 instance = new f_2();
    public f.f.a.i.b k = f.f.a.i.b.PICTURE;
    public f.f.a.i.a ratio = f.f.a.i.a.Ratio_16_9;
    public c_2 callback;
    public int previewWidth;
    public int previewHeight;
    /** The frame the preview shows. */
    public Bitmap preview;

    public static f_2 b() {
        return instance;
    }
}
