// Stand-in for the LitePal ORM: one SQLite table per model class, in the database that assets/litepal.xml names.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {
    public static SQLiteDatabase database;
    public static Context openedWith;
    public static final Set<Class<?>> tables = new HashSet<>();

    public static synchronized SQLiteDatabase getDatabase() {
        Context context = LitePalApplication.getContext();
        if (database == null || openedWith != context) {
            String name = "litepal";
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                    if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("dbname")) {
                        name = parser.getAttributeValue(null, "value");
                    }
                }
            } catch (Exception e) {
                // no litepal.xml: default name
            }
            database = context.openOrCreateDatabase(name.endsWith(".db") ? name : name + ".db", Context.MODE_PRIVATE, null);
            openedWith = context;
            tables.clear();
        }
        return database;
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> cls) {
        return where().find(cls);
    }

    public static int deleteAll(Class<?> cls, String... conditions) {
        return getDatabase().delete(table(cls), conditions.length > 0 ? conditions[0] : null, args(conditions));
    }

    /** Table name of the model class, creating the table on first use. */
    public static synchronized String table(Class<?> cls) {
        String name = cls.getSimpleName();
        SQLiteDatabase db = getDatabase();
        // The table is created only once per class with CREATE TABLE IF NOT EXISTS, so a field
        // added to a model later gets no column in a table that already exists; LitePal compares
        // the version in litepal.xml and upgrades the tables.
        if (tables.add(cls)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : fields(cls)) {
                Class<?> type = field.getType();
                sql.append(", \"").append(field.getName()).append("\" ")
                        .append(type == String.class ? "TEXT" : type == float.class || type == Float.class || type == double.class || type == Double.class ? "REAL" : "INTEGER");
            }
            db.execSQL(sql.append(")").toString());
        }
        return name;
    }

    /** The stored fields of a model: its non-static fields of plain types, the id aside. */
    public static List<Field> fields(Class<?> cls) {
        List<Class<?>> types = Arrays.asList(String.class, int.class, Integer.class, long.class, Long.class, boolean.class,
                Boolean.class, float.class, Float.class, double.class, Double.class);
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && types.contains(field.getType()) && !field.getName().equalsIgnoreCase("id")) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    public static String[] args(String[] conditions) {
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }
}
