// Stand-in for the CainCamera capture mode enum (scrambled name).
package f.f.a.i;

public enum b {
    PICTURE
}
