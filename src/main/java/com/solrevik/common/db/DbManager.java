/*
 * Keeps one SQLiteOpenHelper on the application context and opens the database file lazily on
 * first use. onCreate builds the answer and user tables from their CREATE_TABLE strings when the
 * file is first created. insert, update and delete run at once on the writable database. query
 * only wraps the sql and args, and rows are read when an observable from mapToList is subscribed.
 */
package com.solrevik.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solrevik.doctor.SolrevikApplication;
import com.solrevik.doctor.data.common.UserInfo;
import com.solrevik.doctor.data.organization.AnswerItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func1;

/**
 * 本地数据库（快捷回复 db_answer，用户 db_user）
 */
public class DbManager extends SQLiteOpenHelper {
    private static final String DB_NAME = "solrevik.db";
    private static final int DB_VERSION = 1;
    private static DbManager instance;

    private DbManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Synchronized so that concurrent first calls build only one helper.
     */
    public static synchronized DbManager getInstance() {
        if (instance == null) {
            instance = new DbManager(SolrevikApplication.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(AnswerItem.CREATE_TABLE);
        db.execSQL(UserInfo.CREATE_TABLE);
    }

    /**
     * Empty, so raising DB_VERSION leaves existing tables and data unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 查询 table 中的行，订阅时在订阅线程上执行 sql
     */
    public QueryObservable query(String table, String sql, String... args) {
        return new QueryObservable(sql, args);
    }

    public long insert(String table, ContentValues values) {
        // Returns the new row id, or -1 if the insert failed.
        return getWritableDatabase().insert(table, null, values);
    }

    public int update(String table, ContentValues values, String whereClause, String... whereArgs) {
        return getWritableDatabase().update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String... whereArgs) {
        // Returns the number of rows deleted; a null whereClause deletes every row.
        return getWritableDatabase().delete(table, whereClause, whereArgs);
    }

    public final class QueryObservable {
        private final String sql;
        private final String[] args;

        QueryObservable(String sql, String[] args) {
            this.sql = sql;
            this.args = args;
        }

        /**
         * 每行经 mapper 转换，结果作为一个列表发出
         */
        public <T> Observable<List<T>> mapToList(final Func1<Cursor, T> mapper) {
            // fromCallable runs the query anew on each subscription, emits one list and completes;
            // an exception from the query or the mapper goes to onError.
            return Observable.fromCallable(new Callable<List<T>>() {
                @Override
                public List<T> call() {
                    List<T> items = new ArrayList<>();
                    Cursor cursor = getReadableDatabase().rawQuery(sql, args);
                    try {
                        // An empty result yields an empty list; the mapper should read only the
                        // current row and leave the cursor's position alone.
                        while (cursor.moveToNext()) {
                            items.add(mapper.call(cursor));
                        }
                    } finally {
                        // Closed even when the mapper throws.
                        cursor.close();
                    }
                    return items;
                }
            });
        }
    }
}
