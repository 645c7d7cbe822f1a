// Stand-in for a screen set-up library's global settings: keeps the settings the App gives, changes nothing.
package lib.screen;

public class ScreenConfig {
    private static final ScreenConfig INSTANCE = new ScreenConfig();
    public static ScaleMode mode;
    public static String scope;
    public static ScaleMode fallback;

    public static ScreenConfig setMode(ScaleMode m) {
        mode = m;
        return INSTANCE;
    }

    public ScreenConfig setScope(String s) {
        scope = s;
        return this;
    }

    public ScreenConfig setFallback(ScaleMode m) {
        fallback = m;
        return this;
    }
}
