/*
 * Holds a signed doctor's name, hospital, department, title and phone as plain strings. They are
 * set and read through matching getters and setters. No field is checked or formatted, so each is
 * null until set and is returned exactly as stored.
 */
package com.solrevik.doctor.data.sign.manager;

import com.solrevik.doctor.blc.entity.BasicInfo;

/**
 * 签约医生信息
 */
public class SignDoctorInfo extends BasicInfo {

	private String doctorName;

	private String hospital;

	private String department;

	private String title6;

	/**
	 * Kept as a raw string; no format or length is enforced.
	 */
	private String phone;

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getTitle6() {
		return title6;
	}

	public void setTitle6(String title6) {
		this.title6 = title6;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
