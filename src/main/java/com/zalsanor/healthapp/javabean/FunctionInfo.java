package com.zalsanor.healthapp.javabean;

import android.text.Html;

public class FunctionInfo {
	String FunctionName;
	String FunctionIcon;
	String FunctionUrl;
	public FunctionInfo() {
	}

	public FunctionInfo(String functionName,
			String functionIcon, String functionUrl) {
		this.FunctionName = functionName;
		this.FunctionIcon = functionIcon;
		this.FunctionUrl = functionUrl;
	}

	public String getFunctionName() {
		return FunctionName;
	}

	public void setFunctionName(String functionName) {
		this.FunctionName = functionName;
	}

	public String getFunctionIcon() {
		return FunctionIcon;
	}

	public void setFunctionIcon(String functionIcon) {
		this.FunctionIcon = functionIcon;
	}


	/**
	 * Returns the stored value with HTML entities decoded, e.g. "a&amp;b" becomes "a&b". If
	 * decoding throws, the raw value is returned, so set then get need not match.
	 */
	public String getFunctionUrl() {
		String str = FunctionUrl;
		try {
			str = Html.fromHtml(FunctionUrl).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public void setFunctionUrl(String functionUrl) {
		this.FunctionUrl = functionUrl;
	}


}
