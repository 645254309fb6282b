/*
 * Describes one item in a sign-up service package. It holds a name, code, quantity, unit, spec,
 * start and end dates, status, patient name and a signed id. Most fields have both accessors, but
 * patientName and signedId can only be read through this class, so they must be filled by other
 * means.
 */
package com.solrevik.doctor.data.sign.manager;

import com.solrevik.doctor.blc.entity.BasicInfo;

/**
 * 签约服务包信息
 */
public class SigntItemInfo extends BasicInfo {

	private String itemName;

	private String itemCode;

	/**
	 * Plain int with no lower bound, 0 until set.
	 */
	private int quantity;

	private String unit;

	private String spec;

	/**
	 * Dates are kept as strings, so the order of start and end is not compared or checked here.
	 */
	private String startDate;

	private String endDate;

	private String status;

	private String patientName;

	/**
	 * A long id, 0 until assigned; this class offers no setter for it.
	 */
	private long signedId;

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPatientName() {
		return patientName;
	}

	public long getSignedId() {
		return signedId;
	}
}
