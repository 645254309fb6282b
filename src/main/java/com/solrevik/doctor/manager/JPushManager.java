package com.solrevik.doctor.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.jpush.android.api.JPushInterface;

import com.solrevik.doctor.SolrevikApplication;
import com.solrevik.doctor.common.PushMessage;

import java.util.Set;

/**
 * 极光推送管理：别名/标签注册，本地推送消息表（状态 0 未读 1 已读）
 */
public class JPushManager extends SQLiteOpenHelper {
    private static final String TABLE = "push_message";
    private static JPushManager instance;
    private Context mContext;

    private JPushManager(Context context) {
        super(context, "jpush.db", null, 1);
        mContext = context;
    }

    public static synchronized JPushManager getInstance() {
        if (instance == null) {
            instance = new JPushManager(SolrevikApplication.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (no_id INTEGER PRIMARY KEY, status INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 注册别名和标签，别名为空时取消推送关联
     */
    public void initJpush(String alias, Set<String> tags) {
        JPushInterface.setAliasAndTags(mContext, alias, tags, null);
    }

    /**
     * 未读消息数
     */
    public int getUnReadMsgCount() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE status = ?", new String[]{"0"});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * 按消息id标记为已读
     */
    public void updateMsgStatusByNoid(long noId) {
        ContentValues values = new ContentValues();
        values.put("status", 1);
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
            message.setStatus(cursor.getInt(0));
            return message;
        } finally {
            cursor.close();
        }
    }
}
