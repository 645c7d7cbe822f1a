// Stand-in for LitePal's FluentQuery: a where clause with "?" arguments, run by find(cls).
package org.litepal;

import android.database.Cursor;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FluentQuery {
    public final String[] conditions;

    public FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> cls) {
        String sql = "SELECT * FROM " + LitePal.table(cls) + (conditions.length > 0 ? " WHERE " + conditions[0] : "");
        List<T> list = new ArrayList<>();
        try (Cursor cursor = LitePal.getDatabase().rawQuery(sql, LitePal.args(conditions))) {
            while (cursor.moveToNext()) {
                T item = cls.getDeclaredConstructor().newInstance();
                ((LitePalSupport) item).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                for (Field field : LitePal.fields(cls)) {
                    int index = cursor.getColumnIndexOrThrow(field.getName());
                    if (cursor.isNull(index)) continue;
                    // Only String, int, long, boolean and float fields get their own reader here;
                    // any other type, even short or Date, is read as a double, unlike LitePal,
                    // which maps those types itself.
                    Class<?> type = field.getType();
                    if (type == String.class) field.set(item, cursor.getString(index));
                    else if (type == int.class || type == Integer.class) field.set(item, cursor.getInt(index));
                    else if (type == long.class || type == Long.class) field.set(item, cursor.getLong(index));
                    else if (type == boolean.class || type == Boolean.class) field.set(item, cursor.getInt(index) != 0);
                    else if (type == float.class || type == Float.class) field.set(item, cursor.getFloat(index));
                    else field.set(item, cursor.getDouble(index));
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }
}
