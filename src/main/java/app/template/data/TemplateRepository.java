/*
 * Turns backstage JSON into banner data and into template rows saved with LitePal, reads saved
 * templates back by category, and records when a template was used. The JSON parsers hand each
 * item to saveTemplate, and the LitePal table is the state that queryTemplates and updateTime
 * later read and change. The order of categoryAliases decides which categories are appended after
 * a requested one.
 */
package app.template.data;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vr9.cv62.tvl.template.bean.BannerData;
import com.vr9.cv62.tvl.template.bean.BannerItemData;
import com.vr9.cv62.tvl.template.bean.TemplateBackstageData;
import com.vr9.cv62.tvl.template.bean.TemplateData;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class TemplateRepository {
    /**
     * Both arrays hold the same nine names, and queryTemplates walks categoryAliases in this
     * order.
     */
    public static final String[] categories = {"热门", "清新少女", "杂志大片", "复古文艺", "暗调", "Ootd", "Y2k辣妹", "氛围感", "韩综画报"};
    public static final String[] categoryAliases = {"热门", "清新少女", "杂志大片", "复古文艺", "暗调", "Ootd", "Y2k辣妹", "氛围感", "韩综画报"};

    /**
     * Each call inserts a new row, and nothing checks for an existing template with the same name.
     * Both source fields start at 0, and collect starts as "0".
     */
    public static void saveTemplate(String classes, String name, String isVip, String url, String previewUrl, String smallUrl, float x, float y, float width, float height) {
        TemplateData templateData = new TemplateData();
        templateData.setClasses(classes);
        templateData.setName(name);
        templateData.setUrl(url);
        templateData.setPreViewUrl(previewUrl);
        templateData.setSmallUrl(smallUrl);
        templateData.setSrc(0);
        templateData.setPreViewSrc(0);
        templateData.setX(x);
        templateData.setY(y);
        templateData.setWidth(width);
        templateData.setHeight(height);
        // 是否Vip，vip
        if (isVip.equals("false")) {
            templateData.setVip(false);
        } else {
            templateData.setVip(true);
        }
        // 保存时间，time
        templateData.setTime(0L);
        // 收藏
        templateData.setCollect("0");
        templateData.save();
    }

    /**
     * Returns a one-element list whose BannerData holds four index-aligned lists: name, url, type
     * and classes. It returns null when "open" is not "on", when no item is non-null, or when
     * "open" or "item" is missing or the JSON is invalid.
     */
    public static List<BannerData> parseBanners(String s) {
        List<BannerData> bannersList = new ArrayList<>();
        List<String> url = new ArrayList<>();
        List<String> type = new ArrayList<>();
        List<String> classes = new ArrayList<>();
        List<String> name = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(s);
            String open = json.getString("open");
            String itemJson = json.getString("item");
            if (open.equals("on")) {
                List<BannerItemData> backstageDataList = new Gson().fromJson(itemJson, new TypeToken<LinkedList<BannerItemData>>() {
                }.getType());
                boolean hasItem = false;
                // Null entries are skipped for all four lists at once, so the lists stay aligned;
                // for example, items [A, null, B] give four lists of size 2.
                for (int i = 0; i < backstageDataList.size(); i++) {
                    if (backstageDataList.get(i) != null) {
                        name.add(backstageDataList.get(i).getName());
                        url.add(backstageDataList.get(i).getUrl());
                        type.add(backstageDataList.get(i).getType());
                        classes.add(backstageDataList.get(i).getClasses());
                        hasItem = true;
                    }
                }
                if (hasItem) {
                    BannerData bannerData = new BannerData();
                    bannerData.setType(type);
                    bannerData.setClasses(classes);
                    bannerData.setName(name);
                    bannerData.setUrl(url);
                    bannersList.add(bannerData);
                } else {
                    Log.e("afsa1f3", "backstageDataList " + backstageDataList.size());
                    return null;
                }
            } else {
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            bannersList = null;
        }
        return bannersList;
    }

    /**
     * An empty string is ignored. Every non-null item is saved under the single category taken
     * from "classes".
     */
    public static void parseBackstageTemplates(String s) {
        Log.e("saf1asf3", "s = " + s);
        if (!s.equals("")) {
            try {
                JSONObject json = new JSONObject(s);
                String classes = json.getString("classes");
                // These three renames map incoming category names onto names in categoryAliases,
                // so queryTemplates can find the saved rows; for example, "时尚画报" is stored as
                // "杂志大片".
                if (classes.equals("时尚画报")) {
                    classes = "杂志大片";
                }
                if (classes.equals("复古杂志")) {
                    classes = "复古文艺";
                }
                if (classes.equals("多彩相框")) {
                    classes = "暗调";
                }
                String itemJson = json.getString("item");
                List<TemplateBackstageData> backstageDataList = new Gson().fromJson(itemJson, new TypeToken<LinkedList<TemplateBackstageData>>() {
                }.getType());
                for (int i = 0; i < backstageDataList.size(); i++) {
                    if (backstageDataList.get(i) != null) {
                        TemplateRepository.saveTemplate(classes, backstageDataList.get(i).getName(), backstageDataList.get(i).getIsVip(), backstageDataList.get(i).getUrl(),
                                backstageDataList.get(i).getPreviewUrl(), backstageDataList.get(i).getSmallUrl(), backstageDataList.get(i).getX(), backstageDataList.get(i).getY(),
                                backstageDataList.get(i).getWidth(), backstageDataList.get(i).getHeight());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("saf1asf3", "s = " + "error");
            }
        }
    }

    /**
     * 查询
     *
     * @param classes 分类
     * @return 数据集合
     */
    public static List<TemplateData> queryTemplates(String classes) {
        // Ends as the matched index plus one, so the loop below starts with the next category. For
        // example, "复古文艺" at index 3 gives 4, which appends "暗调" through "韩综画报". With no match it
        // ends at 9, and nothing is appended.
        int position = 0;
        for (String category : categoryAliases) {
            position++;
            if (category.equals(classes)) {
                break;
            }
        }
        List<TemplateData> templates = LitePal.where("classes = ?", classes).find(TemplateData.class);
        // "热门" returns only its own rows. Any other category gets its rows followed by every later
        // category's rows.
        if (!classes.equals("热门"))
            for (int i = position; i < categoryAliases.length; i++) {
                appendTemplates(templates, LitePal.where("classes = ?", categoryAliases[i]).find(TemplateData.class));
            }
        return templates;
    }

    /**
     * 追加模板
     *
     * @param lhs  目标列表
     * @param rhs  要追加的模板
     */
    public static void appendTemplates(List<TemplateData> lhs, List<TemplateData> rhs) {
        // A null or empty list adds nothing to lhs.
        if (rhs == null || rhs.size() == 0) return;
        lhs.addAll(rhs);
    }

    /**
     * 数据使用，转存到数据库
     *
     * @param name 显示名
     * @param time 保存时间，使用时间
     */
    public static void updateTime(String name, long time) {
        // Every row with this name gets the time, because saveTemplate can store several rows with
        // one name.
        List<TemplateData> temps = LitePal.where("name= ?", name).find(TemplateData.class);
        for (TemplateData t : temps) {
            t.setTime(time);
            t.save();
        }
    }
}
