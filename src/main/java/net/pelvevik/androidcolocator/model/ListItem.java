/*
 * Copies the cursor's current row into a ContentValues map keyed by column name, together with the
 * content type id, so the values stay readable after the cursor moves on; the getters convert each
 * value as it is read.
 */
package net.pelvevik.androidcolocator.model;

import android.content.ContentValues;
import android.database.Cursor;

import net.pelvevik.androidcolocator.settings.PreferenceKeys;

/**
 * One content row of a type, read by column name.
 */
public class ListItem implements PreferenceKeys.TypeIdentifier {

    private final int typeId;
    private final ContentValues values = new ContentValues();

    public ListItem(int typeId, Cursor cursor) {
        this.typeId = typeId;
        // Numbers keep their type: a REAL read as a string loses digits.
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            // INTEGER columns are kept as Long and FLOAT columns as Double; NULL and every other
            // column type go through getString.
            if (cursor.getType(i) == Cursor.FIELD_TYPE_INTEGER) {
                values.put(cursor.getColumnName(i), cursor.getLong(i));
            } else if (cursor.getType(i) == Cursor.FIELD_TYPE_FLOAT) {
                values.put(cursor.getColumnName(i), cursor.getDouble(i));
            } else {
                values.put(cursor.getColumnName(i), cursor.getString(i));
            }
        }
    }

    @Override
    public int getTypeId() {
        return typeId;
    }

    public int getInt(String column) {
        // Narrows the stored value to int; a missing or NULL column gives null here, and unboxing
        // it throws NullPointerException.
        return values.getAsInteger(column);
    }

    public double getDouble(String column) {
        return values.getAsDouble(column);
    }

    public String getString(String column) {
        return values.getAsString(column);
    }
}
