/*
 * Holds the parameter key strings shared by request maps, such as MapFactory's, so that every call
 * spells the server's field names the same way.
 */
package com.solrevik.common.frame.retrofit.api;

public interface TagName {
    String pageNo = "pageNo";
    String pageSize = "pageSize";
    String userId = "userId";
    String token = "token";
    /**
     * The keys are case-sensitive and must match the server exactly, for example "Param1" and
     * "MsgType" with capitals.
     */
    String param1 = "Param1";
    String param2 = "Param2";
    String param3 = "Param3";
    String type = "type";
    String msgType = "MsgType";
    String parentMsgType = "ParentMsgType";
    String isCollect = "isCollect";
    String date = "date";
}
