/*
 * Holds one health measurement as strings: who it belongs to, its type, value and time, plus the
 * device and organization it came from. One constructor fills all nine fields; the other fills
 * only client, type, value and time and leaves the rest null. Setters can fill or change any field
 * afterwards.
 */
package com.solrevik.doctor.data.common;

/**
 * 健康数据
 */
public class HealthDataInfo {
	private String clientId;

	// 手机号
	private String PhoneNumber;
	// 时间
	private String testTime;
	// 数据类型
	private String paramType;
	// 数据值
	private String value;

	// 硬件厂商
	private String hardVender;
	// 硬件序列号/适配器MAC
	private String hardNo;
	// 计算机硬件名
	private String computerName;
	// 诊所选择的 机构ID
	private String organId;

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getPhoneNumber() {
		return PhoneNumber;
	}

	/**
	 * The field is PhoneNumber with a capital P, so the lowercase parameter does not hide it and
	 * no this. is needed.
	 */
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
	 * Takes all nine fields, with value last, unlike its place in the short constructor.
	 */
	public HealthDataInfo(String clientId, String phoneNumber, String testTime, String paramType, String hardVender,
			String hardNo, String computerName, String organId, String value) {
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
	 * The parameter order is clientId, paramType, value, testTime, which differs from the field
	 * order. The phone, device and organization fields stay null until set.
	 */
	public HealthDataInfo(String clientId, String paramType, String value, String testTime) {
		super();
		this.testTime = testTime;
		this.paramType = paramType;
		this.value = value;
		this.clientId = clientId;
	}

	@Override
	public String toString() {
		// Includes only time, type and value; the client, phone, device and organization fields
		// are left out.
		return "HealthDataInfo [testTime=" + testTime + ", paramType=" + paramType + ", value=" + value + "]";
	}
}
