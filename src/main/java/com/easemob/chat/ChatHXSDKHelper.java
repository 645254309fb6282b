/*
 * Extends the helper with an in-memory contact map; setContactList swaps in the caller's map
 * object itself rather than copying its entries.
 */
package com.easemob.chat;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.domain.User;

import java.util.HashMap;
import java.util.Map;

/**
 * 本应用的环信帮助类，另保存内存中的联系人
 */
public class ChatHXSDKHelper extends HXSDKHelper {
    private Map<String, User> contactList = new HashMap<String, User>();

    public Map<String, User> getContactList() {
        return contactList;
    }

    public void setContactList(Map<String, User> contactList) {
        this.contactList = contactList;
    }
}
