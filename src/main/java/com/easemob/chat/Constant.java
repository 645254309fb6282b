/*
 * Shared string keys: message attributes for voice, video and robot message types, ids of the
 * fixed new-friends, groups, chat-room and robot list entries, and the account-removed flag.
 */
package com.easemob.chat;

/**
 * Constant常量类
 * 
 */
public class Constant {
	
	/** 语音、视频通话 */
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
	public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	public static final String GROUP_USERNAME = "item_groups";
	public static final String CHAT_ROOM = "item_chatroom";
	public static final String CHAT_ROBOT = "item_robots";
	
	
	/** 账号在别处登录 **/
	public static final String ACCOUNT_REMOVED = "account_removed";


}
