/*
 * Holds institution and user details, set one field at a time. There are no getters, so a Gson
 * conversion reads the fields directly and emits them under these field names.
 */
package com.zalsanor.healthapp.javabean;

/**
 * 调用心电应用时传递的机构和用户信息（Gson转成JSON）
 */
public class InstitBean {
	private String mechanismNumber;
	private String mechanismPassword;
	private String urlSchemes;
	/**
	 * userAge, userSex and isAnalysis are primitives, so unset ones serialize as 0, while unset
	 * strings stay null and Gson omits them by default.
	 */
	private int userAge;
	private String userID;
	private String userName;
	private int userSex;
	private int isAnalysis;

	public void setMechanismNumber(String mechanismNumber) {
		this.mechanismNumber = mechanismNumber;
	}

	public void setMechanismPassword(String mechanismPassword) {
		this.mechanismPassword = mechanismPassword;
	}

	public void setUrlSchemes(String urlSchemes) {
		this.urlSchemes = urlSchemes;
	}

	public void setUserAge(int userAge) {
		this.userAge = userAge;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserSex(int userSex) {
		this.userSex = userSex;
	}

	public void setIsAnalysis(int isAnalysis) {
		this.isAnalysis = isAnalysis;
	}
}
