// Stand-in for the CainCamera capture mode enum.
package com.cgfay.camera;

public enum CaptureMode {
    PICTURE
}
