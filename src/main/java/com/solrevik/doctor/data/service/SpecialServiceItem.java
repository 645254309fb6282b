/*
 * Holds one special service's display and limit values, such as a sort index, a title, a duration
 * in days, a maximum count, a note and a rank, plus a list of related entries. Some of the values
 * are only written here, through setters.
 */
package com.solrevik.doctor.data.service;

import com.solrevik.doctor.blc.entity.BasicInfo;

import java.util.ArrayList;

public class SpecialServiceItem extends BasicInfo {
	int sortIndex;
	String title5;
	/**
	 * Plain int of days, 0 until set, with no range check.
	 */
	int durationDays;
	int maxCount;
	String note;
	int rank;

	/**
	 * Typed as BasicInfo, so any subclass can be stored; null until set.
	 */
	ArrayList<BasicInfo> relatedItems;

	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}

	public String getTitle5() {
		return title5;
	}

	public void setTitle5(String title5) {
		this.title5 = title5;
	}

	public int getDurationDays() {
		return durationDays;
	}

	public void setDurationDays(int durationDays) {
		this.durationDays = durationDays;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public ArrayList<BasicInfo> getRelatedItems() {
		return relatedItems;
	}

	public void setRelatedItems(ArrayList<BasicInfo> relatedItems) {
		this.relatedItems = relatedItems;
	}
}
