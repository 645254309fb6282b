/*
 * Describes one selectable service with a name, description, count, price, type id, icon and a
 * selection flag. The icon also serves as the avatar exposed through the BasicInfo overrides.
 */
package com.solrevik.doctor.data.service;

import android.graphics.Bitmap;

import com.solrevik.doctor.blc.entity.BasicInfo;

public class ServiceItemInfo extends BasicInfo {

	String name;

	String description;
	int count;

	int price;

	int typeId;

	/**
	 * Transient, so serialization that honors the keyword leaves the bitmap out, and it reads back
	 * as null.
	 */
	transient Bitmap icon;
	
 /**
  * Starts unselected; only setSelected changes it.
  */
 boolean selected =false;

public boolean isSelected() {
	return selected;
}

public void setSelected(boolean selected) {
	this.selected = selected;
}

	public int getTypeId() {
		return typeId;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	/**
	 * Returns the icon field, so avatar and icon are one value here.
	 */
	@Override
	public Bitmap getAvatar() {
		return icon;
	}

	@Override
	public void setAvatar(Bitmap ic) {
		icon = ic;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
