/*
 * Groups a department id and name with a list of string-keyed maps, exposed through getters and
 * setters; toString prints all three.
 */
package com.zalsanor.healthapp.javabean;

import java.util.ArrayList;
import java.util.HashMap;

public class Deparment {
	/**
	 * Fields have package access, so code in this package can read or write them directly,
	 * bypassing the setters.
	 */
	String ID;
	String DeparmentName;
	/**
	 * Stored by reference: the constructor and setter keep the caller's list, so later changes to
	 * that list show here. Null is allowed, and toString then prints null.
	 */
	ArrayList<HashMap<String, String>> hashMaps;

	public Deparment() {
	}

	public Deparment(String iD, String deparmentName,
			ArrayList<HashMap<String, String>> hashMaps) {
		this.ID = iD;
		this.DeparmentName = deparmentName;
		this.hashMaps = hashMaps;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		this.ID = iD;
	}

	public String getDeparmentName() {
		return DeparmentName;
	}

	public void setDeparmentName(String deparmentName) {
		this.DeparmentName = deparmentName;
	}

	public ArrayList<HashMap<String, String>> getHashMaps() {
		return hashMaps;
	}

	public void setHashMaps(ArrayList<HashMap<String,String>> hashMaps) {
		this.hashMaps = hashMaps;
	}

	@Override
	public String toString() {
		return "Deparment [ID=" + ID + ", DeparmentName=" + DeparmentName + ", hashMaps=" + hashMaps + "]";
	}

}
