// Stand-in for the CainCamera measure listener: the measured preview container gives the preview size.
package com.cgfay.camera;

import com.cgfay.camera.widget.CameraMeasureFrameLayout;

public class PreviewMeasureListener implements CameraMeasureFrameLayout.OnMeasureListener {
    public final CameraMeasureFrameLayout layout;

    public PreviewMeasureListener(CameraMeasureFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onMeasured() {
        CameraState.getInstance().previewWidth = layout.getMeasuredWidth();
        CameraState.getInstance().previewHeight = layout.getMeasuredHeight();
    }
}
