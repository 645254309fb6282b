/*
 * Keeps chat-wide static state and, on init, starts two requests whose answers arrive in one
 * shared listener. init stores the context, initialises hxSDKHelper, then asks for the service
 * list (tag 3) and the friend list (tag 4). serviceListener switches on the tag to decide whether
 * a response fills mServerUser or friendlist. Reads and writes of the login name and password go
 * straight to hxSDKHelper. getnickname reads friendlist, so it returns the raw member id until the
 * tag-4 response has been parsed.
 */
package com.easemob.chat;

import android.content.Context;

import com.android.volley.manager.RequestManager;
import com.easemob.EMCallBack;
import com.easemob.applib.utils.Js;
import com.easemob.chat.domain.User;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.doctor.common.AppConfig;
import com.solrevik.doctor.model.BasicMember;
import com.solrevik.doctor.model.ServerListResult;
import com.solrevik.doctor.model.ServerUser;
import com.solrevik.doctor.network.RequestApi;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatApplication{

	/*******************************chat************************************************/
		
	public static Context applicationContext;
	private static ChatApplication instance;
	// login user name
	public final String PREF_USERNAME = "username";
	
	/**
	 * 当前用户nickname
	 */
	public static String currentUserNick = "";
	public static ChatHXSDKHelper hxSDKHelper = new ChatHXSDKHelper();
	public static String currentroom="" ;

	private static AtomicReference<ChatApplication> mInstance;
	
	private int resolutionIndex;
	public static ServerUser mServerUser = new ServerUser();
	public static List<BasicMember> friendlist = new LinkedList<BasicMember>();
	public static int isFriendPage = 0;
	
	static{
		mInstance = new AtomicReference<ChatApplication>();
	}
	
	
	public void init(Context context) {
		applicationContext = context;
	
		hxSDKHelper.onInit(applicationContext);
		getServerList();
		getFriendList();
	}

	public static ChatApplication getInstance() {
		if (instance == null) {
			instance = new ChatApplication();
		}
		return instance;
	}

	/**
	 * 获取当前登陆用户名
	 * 
	 * @return
	 */
	public String getUserName() {
		return hxSDKHelper.getHXId();
	}

	/**
	 * 获取密码
	 * 
	 * @return
	 */
	public String getPassword() {
		return hxSDKHelper.getPassword();
	}

	/**
	 * 设置用户名
	 * 
	 * @param username
	 */
	public void setUserName(String username) {
			hxSDKHelper.setHXId(username);
	}

	/**
	 * 设置密码
	 * 
	 * @param pwd
	 */
	public void setPassword(String pwd) {
		hxSDKHelper.setPassword(pwd);
	}


	public void logout(final boolean isGCM,final EMCallBack emCallBack) {
		
	}

    RequestManager.RequestListener serviceListener = new RequestManager.RequestListener() {

		@Override
		public void onRequest() {
			
		}

		@Override
		public void onSuccess(String responseString, Map<String, String> contentMap,final String url, final int tag) {
			switch (tag) {
			case 3:
				ServerListResult res = MapFactory.getGson().fromJson(
						responseString, ServerListResult.class);
				// A null result or a missing response bean resets mServerUser to the fixed default
				// id and login name, and so does a status other than 1.
				if (res != null && res.getResponseBean() != null) {
					// 判断是否成功
					if (res.getResponseBean().getStatus() == 1) {
						
							int max = res.getResponseBean().getData().getUserList().size();
							// An empty user list leaves the defaults that getServerList set before
							// it sent the request.
							if(max==0){
								break;
							}
							int min=0;
							Random random = new Random();
//							Random 类的 nextInt 方法有一种用法是能传递一个正数型的参数
//							（比如 nextInt(1024)） 那无论执行多少次 取值总是在0-1023之间
//					
							int userPos = random.nextInt(max)%(max-min+1) + min;
							// Replaces the object rather than changing the default one in place.
							mServerUser = res.getResponseBean().getData()
									.getUserList().get(userPos);
							}
					
					else {
						mServerUser.setId("10000000");
						mServerUser.setLoginName("示例客服");
						mServerUser.setName("");	
						break;
					}
					
				}
				else{
					mServerUser.setId("10000000");
					mServerUser.setLoginName("示例客服");
					mServerUser.setName("");	
					break;
				}
				
				
				
			
				break;
			case 4:
				try {
					JSONObject data = new JSONObject(responseString);
					// Here the status arrives as a string, so "1" is compared as text.
					if (data.optString("status").equals("1")) {
						
						Js.getInstance().getFriendlist();
						JSONArray dataarry = data.optJSONArray("data");
						// The old list is cleared only when new members arrive, so an empty array
						// keeps the previous friends.
						if(dataarry.length()>0){
							friendlist.clear();
						}
						for (int i = 0; i < dataarry.length(); i++) {
						BasicMember mBasicMember = new BasicMember();
						JSONObject member=(JSONObject) dataarry
								.get(i);
						mBasicMember.setRole(member.optString("role"));
						mBasicMember.setNickName(member.optString("nickName"));
						mBasicMember.setMemberId(member.optString("memberId"));
						friendlist.add(mBasicMember);
					}
						
					}
				}
			 catch (JSONException e) {
				
			}
				break;
			}
		}

		
		@Override
		public void onError(String errorString, String url, int tag) {
			
		}
	};
	
	/**
	 * 请求服务列表
	 */
	private void getServerList(){
		// These defaults stay in effect until the tag-3 response replaces or overwrites them.
		mServerUser.setId("10000000");
		mServerUser.setLoginName("示例咨询台");
		mServerUser.setName("示例咨询台");
		RequestApi.getInstance().RequestChat(AppConfig.DEFAULT_CHAT_SERVICELIST, null, serviceListener, 3);
		
	}
	
	//获取好友列表
	private void getFriendList(){
		Map<String, String> dataParam = new HashMap<String, String>();
		// A null friend list sends no request at all, while an empty one still sends an empty
		// memberIdArray.
		List<User> list=Js.getInstance().getFriendlist();		
		if(list!=null){
			String memberid="";
			for(int i=0;i<list.size();i++){
				// Joins usernames with a trailing comma, so users a and b become "a,b,".
				memberid+=list.get(i).getUsername()+",";
			}
			dataParam.put("memberIdArray", memberid+"");
			RequestApi.getInstance().RequestChat(AppConfig.DEFAULT_CHAT_FRIENDLIST, dataParam, serviceListener, 4);
		}
		
	}
	
	public String getnickname(String memberid){
		// Falls back to the member id itself when no friend matches, and the first match wins.
		String nickname=memberid;
		for(int i=0;i<friendlist.size();i++){
			if(memberid.equals(friendlist.get(i).getMemberId())){
				nickname=friendlist.get(i).getNickName();
				break;
			}
		}
		return nickname;
	}
	
}
