/*
 * Holds a price and a duration as plain integers on top of the fields shared through BasicInfo.
 */
package com.solrevik.doctor.data.service;

import com.solrevik.doctor.blc.entity.BasicInfo;

public class DoctorNurseServiceItem extends BasicInfo {
	int price;
	int duration;

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setDuration(int d) {
		duration = d;
	}
}
