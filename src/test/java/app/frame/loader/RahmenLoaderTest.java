/*
 * Drives RahmenLoader.importRahmens with JSON built by the helpers and reads back the RahmenData
 * rows LitePal stores. The tests pin four rules: a repeated version string leaves the rows alone
 * while a new one replaces them, only the exact lowercase isVip value sets vip, and empty,
 * non-JSON or itemless input stores nothing while null items are skipped.
 */
package app.frame.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vr9.cv62.tvl.rahmen.bean.RahmenData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * RahmenLoader.importRahmens: the version gate, the VIP flag and bad input.
 */
@RunWith(RobolectricTestRunner.class)
public class RahmenLoaderTest {

    /**
     * Items go in as raw JSON text, so a test can pass the literal null as an array entry.
     */
    private static String json(String version, String... items) {
        return "{\"classes\":\"边框\",\"version\":\"" + version + "\",\"item\":[" + String.join(",", items) + "]}";
    }

    private static String item(String name, String isVip) {
        return "{\"isVip\":\"" + isVip + "\",\"name\":\"" + name + "\",\"url\":\"u\",\"smallUrl\":\"s\",\"urlWidth\":120,"
                + "\"urlHeight\":160,\"x\":0.1,\"y\":0.2,\"width\":0.8,\"height\":0.6}";
    }

    private static List<RahmenData> rows() {
        return LitePal.findAll(RahmenData.class);
    }

    @Test
    public void reimportsOnlyWhenTheVersionChanges() {
        RahmenLoader.importRahmens(json("1", item("a", "false"), item("b", "false")));
        // Same version "1", so this import is ignored and rows a and b from the first one stay.
        RahmenLoader.importRahmens(json("1", item("c", "false")));
        assertEquals(2, rows().size());
        assertEquals("a", rows().get(0).getName());
        assertEquals(0.6f, rows().get(0).getHeight(), 1e-6);

        RahmenLoader.importRahmens(json("2", item("c", "false")));
        assertEquals(1, rows().size());
        assertEquals("c", rows().get(0).getName());
    }

    @Test
    public void onlyTheExactStringTrueMarksAVipFrame() {
        RahmenLoader.importRahmens(json("1", item("a", "true"), item("b", "false"), item("c", "TRUE")));
        List<RahmenData> rows = rows();
        assertTrue(rows.get(0).vip);
        assertFalse(rows.get(1).vip);
        assertFalse(rows.get(2).vip);
    }

    @Test
    public void skipsNullEntriesAndIgnoresInputThatIsNoFramesJson() {
        RahmenLoader.importRahmens("");
        RahmenLoader.importRahmens("not json");
        RahmenLoader.importRahmens("{\"version\":\"1\",\"item\":[]}");
        assertEquals(0, rows().size());

        // The nulls at positions 0 and 2 are dropped, leaving a then b in order.
        RahmenLoader.importRahmens(json("1", "null", item("a", "false"), "null", item("b", "false")));
        assertEquals(2, rows().size());
        assertEquals("b", rows().get(1).getName());
    }

    @Test
    public void aFrameWithoutVipFlagIsPlainAndAFailedImportIsRetried() {
        // Item b gives a string for urlWidth; the second import with the same version still stores
        // both rows, so this failed import must not have recorded the version.
        RahmenLoader.importRahmens(json("1", item("a", "false"), "{\"name\":\"b\",\"urlWidth\":\"wide\"}"));
        RahmenLoader.importRahmens(json("1", item("a", "false"), "{\"name\":\"b\"}"));
        assertEquals(2, rows().size());
        assertFalse(rows().get(1).vip);
    }
}
