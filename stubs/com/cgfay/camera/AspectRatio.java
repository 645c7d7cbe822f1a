// Stand-in for the CainCamera aspect ratio enum: long side to short side.
package com.cgfay.camera;

public enum AspectRatio {
    Ratio_16_9(16, 9);

    public final int longSide;
    public final int shortSide;

    AspectRatio(int longSide, int shortSide) {
        this.longSide = longSide;
        this.shortSide = shortSide;
    }
}
