/*
 * Keeps a local SQLite record of received push messages, one row per message id with a read flag,
 * and wraps the JPush SDK calls for alias and tag registration and for stopping or resuming push.
 * One lazily built instance on the application context owns the jpush.db database. saveMsg inserts
 * a row left unread by the column default, the update methods set status to 1, and the queries
 * return counts, single rows and pages. Rows are reached either by no_id or by SQLite's rowid, and
 * because no_id is declared INTEGER PRIMARY KEY the two name the same value.
 */
package com.solrevik.doctor.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.jpush.android.api.JPushInterface;

import com.solrevik.doctor.SolrevikApplication;
import com.solrevik.doctor.common.PushMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.dcloud.common.DHInterface.IWebview;

/**
 * 极光推送管理：别名/标签注册，本地推送消息表（状态 0 未读 1 已读）
 */
public class JPushManager extends SQLiteOpenHelper {
    private static final String TABLE = "push_message";
    /**
     * Shared by every caller through getInstance; it is created on first use and kept for the life
     * of the process.
     */
    private static JPushManager instance;
    private Context mContext;
    private IWebview mWebview;

    private JPushManager(Context context) {
        super(context, "jpush.db", null, 1);
        mContext = context;
    }

    /**
     * synchronized so two threads calling this together for the first time still build only one
     * helper and one database connection.
     */
    public static synchronized JPushManager getInstance() {
        if (instance == null) {
            instance = new JPushManager(SolrevikApplication.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // INTEGER PRIMARY KEY makes no_id an alias of rowid, and the default of 0 makes every row
        // inserted without a status start as unread.
        db.execSQL("CREATE TABLE " + TABLE + " (no_id INTEGER PRIMARY KEY, status INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 注册别名和标签，别名为空时取消推送关联
     */
    public void initJpush(String alias, Set<String> tags) {
        // The callback is null, so whether registration succeeded is not reported back to this
        // class.
        JPushInterface.setAliasAndTags(mContext, alias, tags, null);
    }

    /**
     * 未读消息数
     */
    public int getUnReadMsgCount() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE status = ?", new String[]{"0"});
        try {
            // COUNT(*) returns one row even on an empty table, giving 0; the fallback to 0 only
            // guards a cursor with no rows.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * 记下收到的推送消息（未读）
     */
    public void saveMsg(long noId) {
        ContentValues values = new ContentValues();
        values.put("no_id", noId);
        // CONFLICT_IGNORE keeps the existing row when the same id arrives again, so a message
        // already marked read is not reset to unread; the ignored insert returns -1, which is
        // dropped here.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * 按消息id标记为已读
     */
    public void updateMsgStatusByNoid(long noId) {
        ContentValues values = new ContentValues();
        values.put("status", 1);
        // An id with no row updates nothing and raises no error.
        getWritableDatabase().update(TABLE, values, "no_id = ?", new String[]{String.valueOf(noId)});
    }

    /**
     * 按消息id查询，没有时为null
     */
    public PushMessage queryDataByNoId(long noId) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT status FROM " + TABLE + " WHERE no_id = ?", new String[]{String.valueOf(noId)});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            PushMessage message = new PushMessage();
            // Only the status column is read, so this is the only field set on the returned
            // message.
            message.setStatus(cursor.getInt(0));
            return message;
        } finally {
            cursor.close();
        }
    }

    /**
     * 记下注册推送的网页
     */
    public void addWebView(IWebview webview) {
        mWebview = webview;
    }

    /**
     * 按记录id标记为已读，返回更新的条数
     */
    public int updateMsgStatus(int id) {
        ContentValues values = new ContentValues();
        values.put("status", 1);
        // rowid equals no_id in this table, but id is an int, so only message ids within int range
        // can be matched through this method.
        return getWritableDatabase().update(TABLE, values, "rowid = ?", new String[]{String.valueOf(id)});
    }

    /**
     * 分页查询消息（新的在前）：total 总条数，rows 本页记录（id、no_id、status）
     */
    public Map queryMessagePage(int limit, int offset) {
        Map<String, Object> page = new HashMap<>();
        List<Map<String, Object>> rows = new ArrayList<>();
        // Because rowid is the no_id value, "newest first" means highest message id first; for
        // example, limit 20 with offset 40 returns the third page of 20.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT rowid, no_id, status FROM " + TABLE + " ORDER BY rowid DESC LIMIT ? OFFSET ?",
                new String[]{String.valueOf(limit), String.valueOf(offset)});
        try {
            while (cursor.moveToNext()) {
                Map<String, Object> row = new HashMap<>();
                row.put("id", cursor.getInt(0));
                row.put("no_id", cursor.getLong(1));
                row.put("status", cursor.getInt(2));
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        // total counts every row, read or unread, independent of limit and offset, so callers can
        // work out the number of pages.
        page.put("total", DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE));
        page.put("rows", rows);
        return page;
    }

    /**
     * 按记录id删除，返回删除的条数
     */
    public int deleteDataById(int id) {
        return getWritableDatabase().delete(TABLE, "rowid = ?", new String[]{String.valueOf(id)});
    }

    /**
     * 按消息id删除，返回删除的条数
     */
    public int deleteDataByNoId(long noId) {
        return getWritableDatabase().delete(TABLE, "no_id = ?", new String[]{String.valueOf(noId)});
    }

    public static void stopPush(Context context) {
        // The application context is passed so the SDK does not hold on to an activity.
        JPushInterface.stopPush(context.getApplicationContext());
    }

    public static void resumePush(Context context) {
        JPushInterface.resumePush(context.getApplicationContext());
    }
}
