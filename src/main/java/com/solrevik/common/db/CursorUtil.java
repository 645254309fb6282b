/*
 * Reads a named column of the cursor's current row; getColumnIndexOrThrow throws
 * IllegalArgumentException if the column is absent, and the cursor must be positioned on a row.
 */
package com.solrevik.common.db;

import android.database.Cursor;

/**
 * 按列名读取 Cursor 当前行
 */
public final class CursorUtil {

    private CursorUtil() {
    }

    public static String getString(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndexOrThrow(columnName));
    }

    public static int getInt(Cursor cursor, String columnName) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(columnName));
    }
}
