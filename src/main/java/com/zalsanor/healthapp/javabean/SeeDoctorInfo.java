/*
 * An immutable record of one visit or medication entry; date and state are plain strings, count is
 * an int, and all are fixed at construction.
 */
package com.zalsanor.healthapp.javabean;

/**
 * 就医（用药）记录的一条
 */
public class SeeDoctorInfo {
	private String personType;
	private String date;
	private String diagnose;
	private String state;
	private int count;

	public SeeDoctorInfo(String personType, String date, String diagnose, String state, int count) {
		this.personType = personType;
		this.date = date;
		this.diagnose = diagnose;
		this.state = state;
		this.count = count;
	}

	public String getPersonType() {
		return personType;
	}

	public String getDate() {
		return date;
	}

	public String getDiagnose() {
		return diagnose;
	}

	public String getState() {
		return state;
	}

	public int getCount() {
		return count;
	}
}
