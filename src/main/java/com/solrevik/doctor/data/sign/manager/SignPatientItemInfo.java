/*
 * Holds a signed patient's name, ID card number, sign time, status and a remark as strings. It
 * also declares Serializable, so an instance can go through Java object serialization.
 */
package com.solrevik.doctor.data.sign.manager;

import com.solrevik.doctor.blc.entity.BasicInfo;

import java.io.Serializable;

/**
 * 签约患者信息
 */
public class SignPatientItemInfo extends BasicInfo implements Serializable {

	private String patientName;

	private String idCard;

	/**
	 * Kept as text; no date parsing or validation happens here.
	 */
	private String signTime;

	private String signStatus;

	private String remark7;

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setSignTime(String signTime) {
		this.signTime = signTime;
	}

	public String getSignStatus() {
		return signStatus;
	}

	public void setSignStatus(String signStatus) {
		this.signStatus = signStatus;
	}

	public void setRemark7(String remark7) {
		this.remark7 = remark7;
	}
}
