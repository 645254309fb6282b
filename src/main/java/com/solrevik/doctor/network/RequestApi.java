/*
 * Builds form-encoded POST bodies from string maps and sends them through the shared
 * RequestManager singleton, passing each target URL through RetrofitWrapper.serverUrl first. The
 * three senders differ in where the URL comes from and in the body field. Member registration uses
 * a configured server base plus fixed sign fields, while the other two take a caller URL and a
 * jsonReq field. Each sender serializes the map with Gson and URL-encodes it through encode.
 */
package com.solrevik.doctor.network;

import com.android.volley.manager.RequestManager;
import com.google.gson.Gson;
import com.solrevik.common.frame.retrofit.http.RetrofitWrapper;
import com.solrevik.doctor.SolrevikApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class RequestApi {
	
	
	/**
	 * Eager singleton built at class load; getInstance only hands it back.
	 */
	private static RequestApi instance = new RequestApi();
	public static RequestApi getInstance(){
		
		return instance;
	} 
	
	
	
	public void RequestMember(Map<String,String> data,RequestManager.RequestListener requestListener,int action){
		String url =  SolrevikApplication.getInstance().appconfig.get("member_server") + "userRegister.json";
		String url2 = "sign=adf&signType=RSA&jsonStr=";
		
		Gson gson = new Gson();
		// With a null map the body ends at "jsonStr=" with no value.
		if(data != null)
			url2 += encode(gson.toJson(data));
	
		RequestManager.getInstance().post(RetrofitWrapper.serverUrl(url), url2, requestListener, action);
	}
	
	
	
	public void RequestChat(String uu,Map<String,String> data,RequestManager.RequestListener requestListener,int action){
		String url =  "";
		url = uu;
		// The data goes in the same jsonReq body as RequestByPost's; without data the body stays empty.
		String url_ = "";
		if(data != null)
		url_ = "jsonReq=" + encode(new Gson().toJson(data));
		RequestManager.getInstance().post(RetrofitWrapper.serverUrl(url), url_, requestListener, action);
	}
	
	
	
	public void RequestByPost(String url,Map<String,String> data,RequestManager.RequestListener requestListener,int action){
		String url_ = "";
		// Unlike RequestChat, a null map still sends the field name "jsonReq=" with an empty
		// value.
		url_ = "jsonReq=";
		 
		Gson gson = new Gson();
		if(data != null)
		url_ += encode(gson.toJson(data));
		
		RequestManager.getInstance().post(RetrofitWrapper.serverUrl(url), url_, requestListener, action);
	}
	
	/**
	 * UTF-8 is a charset every Java platform must support, so the catch branch is not expected to
	 * run.
	 */
	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
	
}
