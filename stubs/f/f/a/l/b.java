// Stand-in for the CainCamera measure listener (scrambled name): the measured preview container gives the preview size.
package f.f.a.l;

import com.cgfay.camera.widget.CameraMeasureFrameLayout;

import f.f.a.e.f_2;

public class b implements CameraMeasureFrameLayout.a {
    public final CameraMeasureFrameLayout layout;

    public b(CameraMeasureFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void a() {
        f_2.b().previewWidth = layout.getMeasuredWidth();
        f_2.b().previewHeight = layout.getMeasuredHeight();
    }
}
