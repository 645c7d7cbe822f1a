package app;

/**
 * Build-time settings of the app.
 */
public class AppConfig {
    public static final String relyVersion = "1.0.0";
}
