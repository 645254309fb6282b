/*
 * Handles a new-message broadcast, but only while the user is logged in. It loads the message by
 * the id in the intent. If the body is text and starts with the multi-person video invite prefix,
 * it stores the rest of the text as the current room and opens ChannelActivity for that room.
 */
package com.easemob.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.ChannelActivity;
import com.easemob.chat.ChatApplication;
import com.easemob.chat.ChatHXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

/**
 * 自定义接收消息广播receiver
 * 
 */
public class NewMessageBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// 消息id
		if(ChatHXSDKHelper.getInstance().isLogined()){
		String msgId = intent.getStringExtra("msgid");
		// 发消息的人的username(userid)
		String msgFrom = intent.getStringExtra("from");
		EMMessage message = EMChatManager.getInstance().getMessage(msgId);
		// Images, voice and other non-text bodies end the handling here.
		if(!(message.getBody() instanceof TextMessageBody)) return;
		TextMessageBody MsgBody=(TextMessageBody) message.getBody();
		String  MsgBodyStr= MsgBody.getMessage();
		if(MsgBodyStr!=null){
			// 多人视频邀请消息：前缀之后为房间号
			if(MsgBodyStr.startsWith("双击进入多人视频")){
				// The prefix is eight characters long, so substring(8) starts right after it; the
				// prefix followed by 1234 gives room 1234.
				ChatApplication.getInstance().currentroom=MsgBodyStr.substring(8);
				Intent intent2 = new Intent(context, ChannelActivity.class);
				ChatApplication.getInstance();
				intent2.putExtra("EXTRA_CHANNEL_ID", ChatApplication.currentroom);
				// Starting an activity from a receiver's context requires FLAG_ACTIVITY_NEW_TASK.
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent2);
				
			}
		}
		
		}
		
	}

}
