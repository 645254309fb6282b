/*
 * Bundles a consultation fee with two lists of BasicInfo entries and one default entry, all set
 * and read through plain accessors with no checks. The setters store the given list objects as
 * they are, so the caller and this object share the same lists.
 */
package com.solrevik.doctor.data.service;

import com.solrevik.doctor.blc.entity.BasicInfo;

import java.util.ArrayList;

public class ServiceConsultFee extends BasicInfo
{
	/**
	 * Plain int with no unit or range check, 0 until set.
	 */
	int fee;
	
	/**
	 * Null until setPaidItems is called; the getter returns this same list, not a copy.
	 */
	ArrayList<BasicInfo> paidItems;
	
	ArrayList<BasicInfo> freeItems;
	
	/**
	 * A single entry, null until set.
	 */
	BasicInfo defaultItem;
	
	public ArrayList<BasicInfo> getPaidItems()
	{
		return paidItems;
	}

	public void setPaidItems(ArrayList<BasicInfo> paidItems)
	{
		this.paidItems = paidItems;
	}

	public int getFee() {
		return fee;
	}

	public void setFee(int fee) {
		this.fee = fee;
	}

	public ArrayList<BasicInfo> getFreeItems() {
		return freeItems;
	}

	public void setFreeItems(ArrayList<BasicInfo> freeItems) {
		this.freeItems = freeItems;
	}

	public BasicInfo getDefaultItem() {
		return defaultItem;
	}

	public void setDefaultItem(BasicInfo defaultItem) {
		this.defaultItem = defaultItem;
	}
	
}
