/*
 * Imports a frame catalogue from a JSON string into the LitePal database. The top-level object
 * supplies a category name, a version and a list of items. When the version differs from the one
 * saved in preferences, all stored RahmenData rows are deleted and each non-null item is copied
 * into a new row tagged with the category. The new version is then recorded. Any parse or save
 * failure is swallowed.
 */
package app.frame.loader;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vr9.cv62.tvl.rahmen.bean.RahmenBackstageData;
import com.vr9.cv62.tvl.rahmen.bean.RahmenData;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;
import org.litepal.LitePal;

public class RahmenLoader {

    // 解析边框json
    public static void importRahmens(String json) {
        // A null json throws NullPointerException, because this check runs before the try.
        if (!json.equals("")) {
            try {
                // A missing key makes getString throw, and the empty catch absorbs it before
                // anything is deleted.
                JSONObject jsonObject = new JSONObject(json);
                // 获取后台边框分类名称
                String classes = jsonObject.getString("classes");
                // 获取边框版本号
                String version = jsonObject.getString("version");
                // 获取分类下的边框
                String item = jsonObject.getString("item");
                // The database is rebuilt only when the version differs from the stored one, so
                // re-importing the same version is a no-op once an import of it has completed.
                if (!PreferenceUtil.getString("rahmenVersion", "").equals(version)) {
                    //清除边框数据库中的所有
                    LitePal.deleteAll(RahmenData.class);
                    List<RahmenBackstageData> backstageList;
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic type
                    // LinkedList<RahmenBackstageData> at runtime, so Gson builds typed elements.
                    backstageList = gson.fromJson(item, new TypeToken<LinkedList<RahmenBackstageData>>() {
                    }.getType());
                    // If an exception is thrown partway through the loop, rows saved so far remain
                    // but the version is not recorded, so the next call with the same version
                    // deletes and re-imports everything.
                    for (int i = 0; i < backstageList.size(); i++) {
                        // Null array entries are skipped rather than saved as empty rows.
                        if (backstageList.get(i) != null) {
                            // 获取后台字段
                            String isVip = backstageList.get(i).getIsVip();
                            String name = backstageList.get(i).getName();
                            String url = backstageList.get(i).getUrl();
                            String small_url = backstageList.get(i).getSmallUrl();
                            int urlWidth = backstageList.get(i).getUrlWidth();
                            int urlHeight = backstageList.get(i).getUrlHeight();
                            float x = backstageList.get(i).getX();
                            float y = backstageList.get(i).getY();
                            float width = backstageList.get(i).getWidth();
                            float height = backstageList.get(i).getHeight();
                            // 封装数据
                            RahmenData rahmenData = new RahmenData();
                            rahmenData.setClasses(classes);
                            rahmenData.setName(name);
                            rahmenData.setUrl(url);
                            rahmenData.setSmallUrl(small_url);
                            rahmenData.setUrlWidth(urlWidth);
                            rahmenData.setUrlHeight(urlHeight);
                            rahmenData.setWidth(width);
                            rahmenData.setHeight(height);
                            rahmenData.setX(x);
                            rahmenData.setY(y);
                            // Only the exact string "true" marks a VIP frame; a missing isVip is not.
                            rahmenData.setVip("true".equals(isVip));
                            // Every imported row starts with time 0.
                            rahmenData.setTime(0);
                            // 保存边框数据
                            rahmenData.save();
                        }
                    }
                    // 更新边框
                    PreferenceUtil.put("rahmenVersion", version);
                }
            } catch (Exception e) {

            }
        }
    }

}
