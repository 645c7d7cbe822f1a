// Stand-in for a screen set-up library's mode constants (scrambled f.m.a.h.d_2).
package f.m.a.h;

public enum d_2 {
    SCALE, NONE
}
