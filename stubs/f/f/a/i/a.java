// Stand-in for the CainCamera aspect ratio enum (scrambled name): long side to short side.
package f.f.a.i;

public enum a {
    Ratio_16_9(16, 9);

    public final int longSide;
    public final int shortSide;

    a(int longSide, int shortSide) {
        this.longSide = longSide;
        this.shortSide = shortSide;
    }
}
