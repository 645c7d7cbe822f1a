package com.vr9.cv62.tvl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Points the config stand-in at a copy of stubs/bfy_config.properties with some keys changed, as a
 * run would with -Dbfy.config; {@link #reset()} goes back to the shipped file.
 */
public final class TestSettings {
    private static final String SHIPPED = "stubs/bfy_config.properties";

    private TestSettings() {
    }

    /** keyValues: key1, value1, key2, value2, ... */
    public static void use(String... keyValues) throws Exception {
        Properties props = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(SHIPPED), StandardCharsets.UTF_8)) {
            props.load(in);
        }
        for (int i = 0; i < keyValues.length; i += 2) {
            props.setProperty(keyValues[i], keyValues[i + 1]);
        }
        File file = File.createTempFile("bfy_config", ".properties");
        file.deleteOnExit();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            props.store(out, null);
        }
        System.setProperty("bfy.config", file.getPath());
    }

    public static void reset() {
        System.setProperty("bfy.config", SHIPPED);
    }
}
