/*
 * Stores contacts as one JSON string in preferences under KEY_CONTACT_LIST, serialized with the
 * shared Gson from MapFactory; each save replaces the whole entry.
 */
package com.easemob.chat.db;

import android.content.Context;

import com.easemob.chat.domain.User;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.util.file.PrefUtil;

import java.util.List;

/**
 * 联系人本地存储
 */
public class UserDao {
    private static final String KEY_CONTACT_LIST = "chat_contact_list";
    private Context context;

    /**
     * The context is kept and passed to every PrefUtil call.
     */
    public UserDao(Context context) {
        this.context = context;
    }

    /**
     * 保存联系人列表，覆盖之前保存的
     */
    public void saveContactList(List<User> contactList) {
        PrefUtil.putString(context, KEY_CONTACT_LIST, MapFactory.getGson().toJson(contactList));
    }
}
