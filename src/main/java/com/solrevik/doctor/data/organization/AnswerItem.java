/*
 * Describes the db_answer SQLite table, with a unique name and an integer times count. It maps
 * cursor rows into immutable AutoValue_AnswerItem objects. Builder produces ContentValues for
 * writing rows. compareTo sorts items by their count.
 */
package com.solrevik.doctor.data.organization;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcelable;

import com.solrevik.common.db.CursorUtil;

import rx.functions.Func1;

public abstract class AnswerItem implements Parcelable, Comparable<com.solrevik.doctor.data.organization.AnswerItem> {

    public static final String TABLE = "db_answer";

    public static final String NAME = "name";
    public static final String TIMES = "times";

    /**
     * The name is the primary key, so writing a row whose name already exists is rejected by
     * SQLite unless the insert asks for a conflict strategy.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE + "(" +
                    NAME + " TEXT NOT NULL PRIMARY KEY," +
                    TIMES + " integer" +
                    ")";

    /**
     * Both query strings select every column of every row, with no ORDER BY; to rank the rows,
     * sort them with compareTo.
     */
    public static final String QUERY_TIMES = "SELECT * FROM " + TABLE;
    public static final String QUERY = "SELECT * FROM " + TABLE ;

    public static final Func1<Cursor, com.solrevik.doctor.data.organization.AnswerItem> MAPPER = new Func1<Cursor, com.solrevik.doctor.data.organization.AnswerItem>() {
        @Override
        public com.solrevik.doctor.data.organization.AnswerItem call(Cursor cursor) {
            // Reads columns by name, so the schema constants above must keep matching; if the name
            // read is null, the AutoValue constructor throws NullPointerException.
            String name = CursorUtil.getString(cursor, NAME);
            int times = CursorUtil.getInt(cursor, TIMES);
            return new AutoValue_AnswerItem(name, times);
        }
    };

    /**
     * Accumulates column values for an insert or update; build returns the same ContentValues
     * instance, so later builder calls also change an object already handed out.
     */
    public static final class Builder {
        private final ContentValues values = new ContentValues();

        public Builder name(String name) {
            values.put(NAME, name);
            return this;
        }

        public Builder times(int times) {
            values.put(TIMES, times);
            return this;
        }

        public ContentValues build() {
            return values;
        }
    }

    public abstract String name();
    public abstract Integer times();

    // Orders by times, highest first
    @Override
    public int compareTo(com.solrevik.doctor.data.organization.AnswerItem another) {
        // Compares the other item's count to this one's, reversing the natural order: with this at
        // 3 and another at 7, 7.compareTo(3) is positive, so this sorts after it. Equal counts
        // give 0 even when the names differ.
        return another.times().compareTo(times());
    }
}
