/*
 * Drives DCloud core startup for one activity. When the core is ready it initializes the SDK and
 * requests all features. When initialization ends it creates a single web view that loads a local
 * loading page. The state callback attaches that view to the root layout while hidden and later
 * shows it, and the getters expose the web view once it exists.
 */
package com.solrevik.doctor.listens;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;
import io.dcloud.feature.internal.sdk.SDK;

public class WebviewModeListener implements ICore.ICoreStatusListener {
	
	private Activity activity = null;
	private ViewGroup mRootView = null;
	
	private IWebview webview = null;
	private WebView webviewInstance;
	
	public WebviewModeListener(Activity activity, ViewGroup rootView){
		this.activity = activity;
		this.mRootView = rootView;
		// The root is painted white before any web view is attached.
		this.mRootView.setBackgroundColor(Color.WHITE);
	}

	@Override
	public void onCoreReady(ICore pCore) {
		try {
			SDK.initSDK(pCore);
			SDK.requestAllFeature();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCoreInitEnd(ICore pCore) {
		String appid = "doctor";
		// The null check keeps a repeated init-end callback from creating a second web view.
		if (webview == null) {
			 webview = SDK.createWebview(activity,"file:///android_asset/apps/Doctor/www/pages/loading.html", appid, 
					 new IWebviewStateListener(){
				 @Override
				 public Object onCallBack(int pType, Object pArgs) {
					 switch(pType){
					 case 1:
						 webview.obtainFrameView().obtainMainView().setVisibility(View.VISIBLE);
						 break;
					 // Type -1 attaches the new view to mRootView while it is invisible; type 1
					 // later makes it visible.
					 case -1:
						 ((IWebview)pArgs).obtainFrameView().obtainMainView().setVisibility(View.INVISIBLE);
						 SDK.attach(mRootView, (IWebview) pArgs);
						 break;
					 }
					 return null;
				 }
			 });
		 } 
	}

	public IWebview getIWebInstance() {

		return webview != null ? webview : null;
	}
	
	public  WebView  getWebViewInstance() {

		 if(webview != null)
		 {
			 // The underlying WebView is fetched once and cached, so later calls return the same
			 // object.
			 if(webviewInstance == null)
			 {
				 webviewInstance = webview.obtainWebview();
				 return webviewInstance;
			 }
			 else
			 {
				 return webviewInstance;
			 }
		 }

	    return null;
	}


	@Override
	public boolean onCoreStop() {
		return false;
	}
}
