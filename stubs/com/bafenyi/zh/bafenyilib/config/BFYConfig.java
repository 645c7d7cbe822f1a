// Stand-in for the vendor SDK's remote config (com.bafenyi.zh.bafenyilib): reads a local properties file instead of the server.
package com.bafenyi.zh.bafenyilib.config;

import android.app.Application;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class BFYConfig {
    private static Application app;
    private static String appVersionCode;

    public static void setApp(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }

    public static void init(String appName, String packageName, String appId, String appSecret, String versionName,
                            String versionCode, String channel, Application application) {
        init(appName, packageName, appId, appSecret, versionName, versionCode, channel, "", application);
    }

    public static void init(String appName, String packageName, String appId, String appSecret, String versionName,
                            String versionCode, String channel, String oaid, Application application) {
        app = application;
        appVersionCode = versionCode;
    }

    /**
     * The settings file is read again on every call: system property "bfy.config", else
     * stubs/bfy_config.properties in the working directory. A missing file means no settings.
     */
    public static String getOtherParamsForKey(String key, String def) {
        Properties props = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(
                System.getProperty("bfy.config", "stubs/bfy_config.properties")), StandardCharsets.UTF_8)) {
            props.load(reader);
        } catch (IOException e) {
            return def;
        }
        return props.getProperty(key, def);
    }

    public static String getUpdateVersion() {
        return getOtherParamsForKey("updateVersion", appVersionCode);
    }

    public static String getAppVersionCode() {
        return appVersionCode;
    }

    // True when the user is in a region where ads are held back; the stand-in has no location lookup.
    public static boolean getTenseCity() {
        return false;
    }
}
