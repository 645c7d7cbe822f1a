// Stand-in for a screen set-up library's global settings (scrambled f.m.a.a): keeps the settings the App gives, changes nothing.
package f.m.a;

import f.m.a.h.d_2;

public class a {
    private static final a INSTANCE = new a();
    public static d_2 mode;
    public static String scope;
    public static d_2 fallback;

    public static a b(d_2 m) {
        mode = m;
        return INSTANCE;
    }

    public a a(String s) {
        scope = s;
        return this;
    }

    public a a(d_2 m) {
        fallback = m;
        return this;
    }
}
