/*
 * An immutable record of one patient in the list; every field, including age and birthday, is kept
 * as a string exactly as passed in.
 */
package com.zalsanor.healthapp.javabean;

/**
 * 就诊人列表的一项
 */
public class PersonListItemInfo {
	private String patientId;
	private String patientName;
	private String age;
	private String sex;
	private String address;
	private String mobile;
	private String brithday;
	/**
	 * A second sex value stored beside sex; the two are set independently, and nothing here keeps
	 * them consistent.
	 */
	private String sex2;

	public PersonListItemInfo(String patientId, String patientName, String age, String sex, String address,
			String mobile, String brithday, String sex2) {
		this.patientId = patientId;
		this.patientName = patientName;
		this.age = age;
		this.sex = sex;
		this.address = address;
		this.mobile = mobile;
		this.brithday = brithday;
		this.sex2 = sex2;
	}

	public String getPatientId() {
		return patientId;
	}

	public String getPatientName() {
		return patientName;
	}

	public String getAge() {
		return age;
	}

	public String getSex() {
		return sex;
	}

	public String getAddress() {
		return address;
	}

	public String getMobile() {
		return mobile;
	}

	/**
	 * Callers must use this exact lowercase getter name to read the birthday.
	 */
	public String getbrithday() {
		return brithday;
	}

	public String getSex2() {
		return sex2;
	}
}
