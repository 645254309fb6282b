/*
 * Answers a JavaScript call to the feature: the action test returns a fixed string wrapped as a JS
 * value, any other action returns null, and init and dispose do nothing.
 */
package com.solrevik.doctor.integrate;

import io.dcloud.common.DHInterface.AbsMgr;
import io.dcloud.common.DHInterface.IFeature;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.util.JSUtil;

public class WebViewMode_FeatureImpl implements IFeature {

	@Override
	public String execute(IWebview pWebViewImpl, String pActionName, String[] pJsArgs) {
		if("test".equals(pActionName)){
			return JSUtil.wrapJsVar("xxxxxxxxxx");
		}
		return null;
	}

	@Override
	public void init(AbsMgr pFeatureMgr, String pFeatureName) {

	}

	@Override
	public void dispose(String pAppid) {

	}

}
