/*
 * Checks the template data rules without the UI: how shipped material is imported per material
 * version, how server payloads are parsed and their categories remapped, what queryTemplates
 * returns for a tab, and where banner rows go in the grid. payload builds a minimal one-item
 * server JSON, and names and timeOf read results back from the LitePal database. tearDown restores
 * the shipped config because two tests switch to modified copies through TestSettings.
 */
package com.vr9.cv62.tvl.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.vr9.cv62.tvl.TestSettings;
import com.vr9.cv62.tvl.template.bean.TemplateData;
import com.vr9.cv62.tvl.template.bean.TemplateHomeData;
import com.vr9.cv62.tvl.template.fragment.TemplateItemFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.template.data.TemplateRepository;

@RunWith(RobolectricTestRunner.class)
public class TemplateRulesTest {

    @After
    public void tearDown() {
        TestSettings.reset();
    }

    /**
     * One template with a full-size box (x and y at 0, width and height at 1) and empty URLs, so
     * that only the category and the name vary.
     */
    static String payload(String classes, String name) {
        return "{\"classes\":\"" + classes + "\",\"item\":[{\"name\":\"" + name + "\",\"isVip\":\"false\",\"url\":\"\","
                + "\"previewUrl\":\"\",\"smallUrl\":\"\",\"x\":0,\"y\":0,\"width\":1,\"height\":1}]}";
    }

    static List<String> names(List<TemplateData> templates) {
        List<String> names = new ArrayList<>();
        for (TemplateData template : templates) names.add(template.getName());
        return names;
    }

    static long timeOf(String name) {
        return LitePal.where("name = ?", name).find(TemplateData.class).get(0).getTime();
    }

    /**
     * Opening again under the same material version must keep the edited time of 123.
     */
    @Test
    public void shippedMaterialIsImportedOncePerMaterialVersion() throws Exception {
        TemplateFlowTest.openTemplates();
        TemplateRepository.updateTime("复古胶片", 123L);
        TemplateFlowTest.openTemplates();
        assertEquals(123L, timeOf("复古胶片"));

        // Raising MaterialupdateVersion re-imports: the time goes back to 0 and there are still 4
        // rows, so the import replaces rows rather than adding them.
        TestSettings.use("MaterialupdateVersion", "2");
        TemplateFlowTest.openTemplates();
        assertEquals(0L, timeOf("复古胶片"));
        assertEquals(4, LitePal.findAll(TemplateData.class).size());
    }

    @Test
    public void serverCategoriesAreRemappedAndBadJsonSavesNothing() {
        // Three server category names are stored under other local names, while an unknown one is
        // kept as it is.
        TemplateRepository.parseBackstageTemplates(payload("时尚画报", "a"));
        TemplateRepository.parseBackstageTemplates(payload("复古杂志", "b"));
        TemplateRepository.parseBackstageTemplates(payload("多彩相框", "c"));
        TemplateRepository.parseBackstageTemplates(payload("Ootd", "d"));
        assertEquals(List.of("a"), names(LitePal.where("classes = ?", "杂志大片").find(TemplateData.class)));
        assertEquals(List.of("b"), names(LitePal.where("classes = ?", "复古文艺").find(TemplateData.class)));
        assertEquals(List.of("c"), names(LitePal.where("classes = ?", "暗调").find(TemplateData.class)));
        assertEquals(List.of("d"), names(LitePal.where("classes = ?", "Ootd").find(TemplateData.class)));

        // A payload cut at the front, one without an item list and an empty string must each save
        // nothing, leaving the four rows.
        TemplateRepository.parseBackstageTemplates(payload("暗调", "e").substring(5));
        TemplateRepository.parseBackstageTemplates("{\"classes\":\"暗调\"}");
        TemplateRepository.parseBackstageTemplates("");
        assertEquals(4, LitePal.findAll(TemplateData.class).size());
    }

    @Test
    public void queryTemplatesAppendsTheCategoriesAfterTheAskedOne() {
        // Asking for the category of r1 and r2 returns those in insert order, then d's category
        // and then k's. Other categories return only their own rows, and a category with none
        // returns an empty list.
        String[][] rows = {{"热门", "h"}, {"杂志大片", "m"}, {"复古文艺", "r1"}, {"韩综画报", "k"}, {"暗调", "d"}, {"复古文艺", "r2"}};
        for (String[] row : rows) TemplateRepository.parseBackstageTemplates(payload(row[0], row[1]));
        assertEquals(List.of("r1", "r2", "d", "k"), names(TemplateRepository.queryTemplates("复古文艺")));
        assertEquals(List.of("h"), names(TemplateRepository.queryTemplates("热门")));
        assertEquals(List.of(), names(TemplateRepository.queryTemplates("收藏")));
    }

    @Test
    public void bannersGoBeforeTheSecondAndEighthTemplateAndBadBannersAreSkipped() throws Exception {
        // Two banner keys are valid, and two are broken: one has JSON cut at the front, the other
        // a null item.
        String banner = "{\"open\":\"on\",\"item\":[{\"name\":\"b\",\"type\":\"精选模板\",\"classes\":\"复古文艺\",\"url\":\"u\"}]}";
        TestSettings.use("TemplateBannerData1", banner, "TemplateBannerData2", banner,
                "TemplateBannerData3", banner.substring(1), "TemplateBannerData4", "{\"open\":\"on\",\"item\":[null]}");
        TemplateItemFragment grid = new TemplateItemFragment();
        for (int i = 0; i < 22; i++) grid.templates.add(new TemplateData());
        grid.addBannerItems();

        List<TemplateHomeData> rows = grid.homeItems;
        // 22 templates plus the two valid banners give 24 rows. The banners are at index 1 and 8,
        // just before the second and the eighth template, and every other row holds a template.
        assertEquals(24, rows.size());
        for (int i = 0; i < rows.size(); i++) {
            if (i == 1 || i == 8) {
                assertNull(rows.get(i).getTemplateData());
                assertEquals(List.of("b"), rows.get(i).getBannerData().getName());
            } else {
                assertNotNull(rows.get(i).getTemplateData());
            }
        }
    }
}
