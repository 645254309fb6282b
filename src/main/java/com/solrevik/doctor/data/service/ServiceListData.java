/*
 * Carries two lists for a service screen: typed ServiceItemInfo entries and a second list of
 * general BasicInfo entries. Both stay null until their setters run and are stored as given.
 */
package com.solrevik.doctor.data.service;

import com.solrevik.doctor.blc.entity.BasicInfo;

import java.util.ArrayList;

/**
 * 服务列表
 * 
 */

public class ServiceListData extends BasicInfo {

	private ArrayList<ServiceItemInfo> items;
	private ArrayList<BasicInfo> otherItems;

	public ArrayList<ServiceItemInfo> getItems() {
		return items;
	}

	public void setItems(ArrayList<ServiceItemInfo> items) {
		this.items = items;
	}

	public ArrayList<BasicInfo> getOtherItems() {
		return otherItems;
	}

	public void setOtherItems(ArrayList<BasicInfo> otherItems) {
		this.otherItems = otherItems;
	}

}
