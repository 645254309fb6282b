/*
 * Gathers a service settings screen into one object: three boolean switches, a consult fee object,
 * a special service item and a list of nurse service items. Every field is read and written
 * through plain accessors. Nothing in this class links a switch to its payload or checks that they
 * agree.
 */
package com.solrevik.doctor.data.service;

import com.solrevik.doctor.blc.entity.BasicInfo;

import java.util.ArrayList;

public class ServiceSettingHomeData extends BasicInfo {

	/**
	 * All three flags default to false until set.
	 */
	boolean consultOpen;
	boolean specialOpen;
	boolean nurseOpen;

	ServiceConsultFee consultFee;

	SpecialServiceItem specialItem;

	/**
	 * Null until setNurseItems is called; the getter returns the stored list itself.
	 */
	ArrayList<DoctorNurseServiceItem> nurseItems;

	public boolean isConsultOpen() {
		return consultOpen;
	}

	public void setConsultOpen(boolean consultOpen) {
		this.consultOpen = consultOpen;
	}

	public boolean isSpecialOpen() {
		return specialOpen;
	}

	public void setSpecialOpen(boolean specialOpen) {
		this.specialOpen = specialOpen;
	}

	public boolean isNurseOpen() {
		return nurseOpen;
	}

	public void setNurseOpen(boolean nurseOpen) {
		this.nurseOpen = nurseOpen;
	}

	public ServiceConsultFee getConsultFee() {
		return consultFee;
	}

	public void setConsultFee(ServiceConsultFee consultFee) {
		this.consultFee = consultFee;
	}

	public SpecialServiceItem getSpecialItem() {
		return specialItem;
	}

	public void setSpecialItem(SpecialServiceItem specialItem) {
		this.specialItem = specialItem;
	}

	public ArrayList<DoctorNurseServiceItem> getNurseItems() {
		return nurseItems;
	}

	public void setNurseItems(ArrayList<DoctorNurseServiceItem> nurseItems) {
		this.nurseItems = nurseItems;
	}
}
