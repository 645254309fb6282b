/*
 * Exposes chat features to the web page through bridge methods whose first array element is the
 * callback ID. login logs out, then on a background thread registers the token as both account
 * name and password, and logs in whether or not registration succeeded. A successful login loads
 * groups and conversations, seeds three fixed contact entries into memory and the database, and
 * requests friend profiles. The reply to that request refills ChatApplication's friendlist. The
 * screen methods initialize the Js helper with the current activity, delegate one action, and
 * reply at once with an empty JSON object. The list and count methods return Gson JSON or an int.
 */
package com.solrevik.doctor.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.volley.manager.RequestManager;
import com.easemob.EMCallBack;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.applib.utils.Js;
import com.easemob.chat.ChatApplication;
import com.easemob.chat.ChatHXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.db.UserDao;
import com.easemob.chat.domain.User;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.JsonObject;
import com.solrevik.doctor.R;
import com.solrevik.doctor.common.AppConfig;
import com.solrevik.doctor.model.BasicMember;
import com.solrevik.doctor.network.RequestApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.util.JSUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatPlugin extends StandardFeature {
	private static final String tag = "ChatPlugin";

	public void login(IWebview pWebview, JSONArray array) {

		final Context context = mApplicationContext;
		// Stays empty, and the callback below fires before registration or login finishes, so OK
		// only means the work was started.
		JsonObject retJSONObj = new JsonObject();
		String CallBackID = array.optString(0);
		final String token = array.optString(1);
		// A session already logged in is dropped before switching to this token.
		EMChatManager.getInstance().logout();
		ChatApplication.getInstance().setUserName(token);
		new Thread(new Runnable() {
			public void run() {
				try {
					// 调用sdk注册方法
					EMChatManager.getInstance().createAccountOnServer(token,token);
					login(token,context);
				} catch (final EaseMobException e) {
					Log.e(tag, e.getMessage());
					login(token,context);
				}
			}
		}).start();

		JSUtil.execCallback(pWebview, CallBackID, retJSONObj.toString(),
				JSUtil.OK, false);

	}


	private void register(final String token, final Context context) {

		ChatApplication.getInstance().setUserName(token);
		new Thread(new Runnable() {
			public void run() {
				try {
					// 调用sdk注册方法
					EMChatManager.getInstance().createAccountOnServer(token,
							token);

				} catch (final EaseMobException e) {
					login(token,context);
				}
			}
		}).start();
	}

	/**
	 * 环信登录
	 * @param token
	 */
	private void login(final String token,final Context context) {

		// 调用sdk登陆方法登陆聊天服务器
		EMChatManager.getInstance().login(token, token, new EMCallBack() {

					@Override
					public void onSuccess() {
						// Credentials are stored only after the server accepts the login.
						ChatApplication.getInstance().setUserName(token);
						ChatApplication.getInstance().setPassword(token);
						// A failure while loading or seeding is logged and does not stop the
						// friend request below.
						try {
							// ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
							// ** manually load all local groups and
							// conversations in case we are auto login
							EMGroupManager.getInstance().loadAllGroups();
							EMChatManager.getInstance().loadAllConversations();
							// 处理好友和群组
							initializeContacts(context);
						} catch (Exception e) {
							Log.e(tag, "load groups/conversations/contacts failed", e);
						}

						getFriendList();//获取好友列表

					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(int code, String message) {
						Log.e(tag, "chat login failed, code=" + code + ", message=" + message);

					}
				});
	}

	/**
	 * 获取联系人
	 * @param context
	 */
	private void initializeContacts(Context context) {
		// Three placeholder entries, keyed by their user names and given localized nicknames, are
		// passed to the SDK helper's contact list and saved to the database.
		Map<String, User> userlist = new HashMap<String, User>();
		// 添加user"申请与通知"
		User newFriends = new User();
		newFriends.setUsername("item_new_friends");
		String strChat = context.getResources().getString(R.string.Application_and_notify);
		newFriends.setNick(strChat);
		userlist.put("item_new_friends", newFriends);
		// 添加"群聊"
		User groupUser = new User();
		String strGroup = context.getResources().getString(R.string.group_chat);
		groupUser.setUsername("item_groups");
		groupUser.setNick(strGroup);
		groupUser.setHeader("");
		userlist.put("item_groups", groupUser);

		// 添加"Robot"
		User robotUser = new User();
		String strRobot = context.getResources().getString(R.string.robot_chat);
		robotUser.setUsername("item_robots");
		robotUser.setNick(strRobot);
		robotUser.setHeader("");
		userlist.put("item_robots", robotUser);

		// 存入内存
		((ChatHXSDKHelper) HXSDKHelper.getInstance()).setContactList(userlist);
		// 存入db

		UserDao dao = new UserDao(context);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);

	}

	public void goChat(IWebview pWebview, JSONArray array) {
		JsonObject retJSONObj = new JsonObject();
		String CallBackID = array.optString(0);
		final String userId = array.optString(1);
		final String name = array.optString(2);
		Activity activity = pWebview.getActivity();
		// Each bridge method rebinds the Js helper to the current activity before delegating.
		Js.getInstance().init(activity);
		Js.getInstance().toChat(userId, name);
		JSUtil.execCallback(pWebview, CallBackID, retJSONObj.toString(), JSUtil.OK, false);
	}
	
	public void startCode(IWebview pWebview, JSONArray array) {
		JsonObject retJSONObj = new JsonObject();
		String CallBackID = array.optString(0);
		final String userId = array.optString(1);
		Activity activity = pWebview.getActivity();
		Js.getInstance().init(activity);
		Js.getInstance().startCode();
		JSUtil.execCallback(pWebview, CallBackID, retJSONObj.toString(), JSUtil.OK, false);
	}
	
	public void toBuildGoup(IWebview pWebview, JSONArray array) {
		JsonObject retJSONObj = new JsonObject();
		String CallBackID = array.optString(0);
		final String userId = array.optString(1);
		Activity activity = pWebview.getActivity();
		Js.getInstance().init(activity);
		Js.getInstance().toBuildGoup();
		JSUtil.execCallback(pWebview, CallBackID, retJSONObj.toString(), JSUtil.OK, false);
	}
	
	
	public void toBuildOpenGoup(IWebview pWebview, JSONArray array) {
		JsonObject retJSONObj = new JsonObject();
		String CallBackID = array.optString(0);
		final String userId = array.optString(1);
		Activity activity = pWebview.getActivity();
		Js.getInstance().init(activity);
		Js.getInstance().toBuildOpenGoup();
		JSUtil.execCallback(pWebview, CallBackID, retJSONObj.toString(), JSUtil.OK, false);
	}
	
	
	public void getGrouplist(IWebview pWebview, JSONArray array) {
		String CallBackID = array.optString(0);
		Activity activity = pWebview.getActivity();
		Js.getInstance().init(activity);
		List<EMGroup> list = Js.getInstance().getGrouplist();
		
		// The group list is returned to the page as a Gson JSON array.
		JSUtil.execCallback(pWebview, CallBackID, MapFactory.getGson().toJson(list), JSUtil.OK, false);
	}
	
	public void getFriendlist(IWebview pWebview, JSONArray array) {
		String CallBackID = array.optString(0);
		Activity activity = pWebview.getActivity();
		Js.getInstance().init(activity);
		List<User> list = Js.getInstance().getFriendlist();
		JSUtil.execCallback(pWebview, CallBackID, MapFactory.getGson().toJson(list), JSUtil.OK, false);
	}
	
	
	public void getAlarmlist(IWebview pWebview, JSONArray array) {
		JsonObject retJSONObj = new JsonObject();
		String CallBackID = array.optString(0);
		final String userId = array.optString(1);
		Activity activity = pWebview.getActivity();
		Js.getInstance().init(activity);
		Js.getInstance().getAlarmlist();
		JSUtil.execCallback(pWebview, CallBackID, retJSONObj.toString(), JSUtil.OK, false);
	}
	
	
	public void getHistorylist(IWebview pWebview, JSONArray array) {
		JsonObject retJSONObj = new JsonObject();
		String CallBackID = array.optString(0);
		Activity activity = pWebview.getActivity();
		Js.getInstance().init(activity);
		Js.getInstance().getHistorylist();
		JSUtil.execCallback(pWebview, CallBackID, retJSONObj.toString(), JSUtil.OK, false);
	}
	
	public void getFriendlistPage(IWebview pWebview, JSONArray array) {
		JsonObject retJSONObj = new JsonObject();
		String CallBackID = array.optString(0);
		Activity activity = pWebview.getActivity();
		Js.getInstance().init(activity);
		Js.getInstance().getFriendlistPage();
		JSUtil.execCallback(pWebview, CallBackID, retJSONObj.toString(), JSUtil.OK, false);
	}
	
	public void toGroupChat(IWebview pWebview, JSONArray array) {
		JsonObject retJSONObj = new JsonObject();
		String CallBackID = array.optString(0);
		Activity activity = pWebview.getActivity();
		Js.getInstance().init(activity);
		Js.getInstance().toGroupChat();
		JSUtil.execCallback(pWebview, CallBackID, retJSONObj.toString(), JSUtil.OK, false);
	}
	
	public void toServiceChat(IWebview pWebview, JSONArray array) {
		JsonObject retJSONObj = new JsonObject();
		String CallBackID = array.optString(0);
		Activity activity = pWebview.getActivity();
		Js.getInstance().init(activity);
		Js.getInstance().toServiceChat();
		JSUtil.execCallback(pWebview, CallBackID, retJSONObj.toString(), JSUtil.OK, false);
	}
	
	public void getUnreadMsgCountTotal(IWebview pWebview, JSONArray array) {
		JsonObject retJSONObj = new JsonObject();
		String CallBackID = array.optString(0);
		Activity activity = pWebview.getActivity();
		Js.getInstance().init(activity);
		int total = Js.getInstance().getUnreadMsgCountTotal();
		// The unread total is passed to the callback as a number, not a JSON object.
		JSUtil.execCallback(pWebview, CallBackID, total, JSUtil.OK, false);
	}
	
	@Override
	public void dispose(String arg0) {
		
	}
	
	
	
	//*************************************//
	
	//获取好友列表
	
		/**
		 * 请求好友资料
		 */
		private void getFriendList(){
			// Builds a comma-joined ID string with a trailing comma, e.g. users "a" and "b" give
			// "a,b,". An empty list still sends "", and a null list sends nothing.
			Map<String, String> dataParam = new HashMap<String, String>();
			List<User> list = Js.getInstance().getFriendlist();
			if(list != null){
				String memberid = "";
				for (int i = 0; i < list.size(); i++) {
					memberid += list.get(i).getUsername() + ",";
				}

				dataParam.put("memberIdArray", memberid);
				// Action 4 tags this request so serviceListener's onSuccess handles the reply in
				// case 4.
				RequestApi.getInstance().RequestChat(AppConfig.DEFAULT_CHAT_FRIENDLIST, dataParam, this.serviceListener, 4);
			}
		}
		
		RequestManager.RequestListener serviceListener = new RequestManager.RequestListener() {
			 
			@Override
			public void onSuccess(String resp, Map<String, String> params, String url, int action) {
				
				switch (action) {

				case 4:
					try {
					
						JSONObject data = new JSONObject(resp);
						// Only a reply with status "1" changes the friend list.
						if(data.optString("status").equals("1")){
							
							List<User> list = Js.getInstance().getFriendlist();
							// The list is cleared only when Js reports at least one friend;
							// otherwise the new members are appended to what friendlist already
							// holds.
							if(list.size() > 0){
								ChatApplication.getInstance().friendlist.clear();
							}
							
							// Each element of "data" becomes a BasicMember with role, nickName and
							// memberId.
							JSONArray dataarry = data.optJSONArray("data");
							for(int i =0; i<dataarry.length();i++){
								BasicMember mBasicMember = new BasicMember();
								JSONObject member = (JSONObject) dataarry.get(i);
								
								mBasicMember.setRole(member.optString("role"));
								mBasicMember.setNickName(member.optString("nickName"));
								mBasicMember.setMemberId(member.optString("memberId"));
								
								ChatApplication.getInstance().friendlist.add(mBasicMember);
							}
						}
						
					} catch (JSONException e) {
						// A parse error partway through leaves the members added before it in the
						// list.
						Log.e(tag, "friend list parse failed", e);
					}			
					break;

					
				}
				
			}

			// Request errors are ignored, so the friend list stays as it was.
			@Override
			public void onError(String errMsg, String url, int action) {
				
			}

			@Override
			public void onRequest() {
				
			}
			
		};

}
