/*
 * Holds one measurement reading as strings: a test time, a parameter type and its value for a
 * client, plus phone number, device vendor and number, computer name and organ id. The
 * nine-argument constructor fills every field. The four-argument one fills only client, type,
 * value and time and leaves the other five null.
 */
package com.zalsanor.healthapp.javabean;

public class HealthDataInfo {
	private String  testTime;
	private String  paramType;
	private String  value;
	private String  clientId;
	private String  PhoneNumber;
	private String  hardVender;
	private String  hardNo;
	private String  computerName;
	private String  organId;
	
	
	
	
	
	
	public String getClientId() {
		return clientId;
	}
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	public String getPhoneNumber() {
		return PhoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		PhoneNumber = phoneNumber;
	}
	public String getTestTime() {
		return testTime;
	}
	public void setTestTime(String testTime) {
		this.testTime = testTime;
	}
	public String getParamType() {
		return paramType;
	}
	public void setParamType(String paramType) {
		this.paramType = paramType;
	}
	public String getHardVender() {
		return hardVender;
	}
	public void setHardVender(String hardVender) {
		this.hardVender = hardVender;
	}
	public String getHardNo() {
		return hardNo;
	}
	public void setHardNo(String hardNo) {
		this.hardNo = hardNo;
	}
	
	public String getComputerName() {
		return computerName;
	}
	public void setComputerName(String computerName) {
		this.computerName = computerName;
	}
	public String getOrganId() {
		return organId;
	}
	public void setOrganId(String organId) {
		this.organId = organId;
	}
	
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
	
	/**
	 * The order here is client, phone, time, type, vendor, device number, computer, organ id, then
	 * value last, which does not follow the field declaration order.
	 */
	public HealthDataInfo(String clientId, String phoneNumber, String testTime,
			String paramType, String hardVender, String hardNo,
			String computerName, String organId, String value) {
		super();
		this.clientId = clientId;
		PhoneNumber = phoneNumber;
		this.testTime = testTime;
		this.paramType = paramType;
		this.hardVender = hardVender;
		this.hardNo = hardNo;
		this.computerName = computerName;
		this.organId = organId;
		this.value = value;
	}
	/**
	 * The argument order is clientId, paramType, value, testTime. Phone, vendor, device number,
	 * computer and organ id stay null.
	 */
	public HealthDataInfo(String clientId, String paramType, String value, String testTime) {
		super();
		this.testTime = testTime;
		this.paramType = paramType;
		this.value = value;
		this.clientId=clientId;
	}
	
	/**
	 * Omits client id and device fields, so readings from different clients with the same time,
	 * type and value print identically.
	 */
	@Override
	public String toString() {
		return "HealthDataInfo [testTime=" + testTime + ", paramType="
				+ paramType + ", value=" + value + "]";
	}
	
	
}
