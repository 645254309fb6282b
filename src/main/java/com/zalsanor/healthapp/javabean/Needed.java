/*
 * Holds one set of readings for a single time, all as strings: weight, blood oxygen value and its
 * heartbeat, blood sugar type and value, and systolic and diastolic pressure with a heartbeat.
 * Every group shares the one time field. Each partial constructor fills one group plus time and
 * leaves the other groups null, so the getters that return non-null show which group was set. The
 * nine-argument constructor fills all groups at once.
 */
package com.zalsanor.healthapp.javabean;

import android.content.Context;

public class Needed {
	String weight;
	/**
	 * Shared by every group; each constructor writes it from its last time argument.
	 */
	String time;
	String bloodOxygenValue;
	String bloodOxygenHeartBeat;
	String bloodSugerType;
	String bloodSugerValue;
	String systolicPressure;
	String diastolicPressure;
	/**
	 * Filled by the pressure constructors only, and kept apart from bloodOxygenHeartBeat.
	 */
	String heartbeat;

	public String getBloodSugerType() {
		return bloodSugerType;
	}

	public void setBloodSugerType(String bloodSugerType) {
		this.bloodSugerType = bloodSugerType;
	}

	public String getBloodSugerValue() {
		return bloodSugerValue;
	}

	public void setBloodSugerValue(String bloodSugerValue) {
		this.bloodSugerValue = bloodSugerValue;
	}

	public String getSystolicPressure() {
		return systolicPressure;
	}

	public void setSystolicPressure(String systolicPressure) {
		this.systolicPressure = systolicPressure;
	}

	public String getDiastolicPressure() {
		return diastolicPressure;
	}

	public void setDiastolicPressure(String diastolicPressure) {
		this.diastolicPressure = diastolicPressure;
	}

	public String getHeartbeat() {
		return heartbeat;
	}

	public void setHeartbeat(String heartbeat) {
		this.heartbeat = heartbeat;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getBloodOxygenValue() {
		return bloodOxygenValue;
	}

	public void setBloodOxygenValue(String bloodOxygenValue) {
		this.bloodOxygenValue = bloodOxygenValue;
	}

	public String getBloodOxygenHeartBeat() {
		return bloodOxygenHeartBeat;
	}

	public void setBloodOxygenHeartBeat(String bloodOxygenHeartBeat) {
		this.bloodOxygenHeartBeat = bloodOxygenHeartBeat;
	}

	/**
	 * Takes four Strings: systolic, diastolic, heartbeat, then time.
	 */
	public Needed(String systolicPressure,
	                        String diastolicPressure, String heartbeat, String bloodpresstime) {
		super();
		this.systolicPressure = systolicPressure;
		this.diastolicPressure = diastolicPressure;
		this.heartbeat = heartbeat;
		this.time = bloodpresstime;
	}

	/**
	 * Takes weight, then time; every other reading stays null.
	 */
	public Needed(String weight, String weighttime) {
		super();
		this.weight = weight;
		this.time = weighttime;
	}

	/**
	 * The Context argument is neither used nor stored. Its type is what separates this overload
	 * from the four-String pressure constructor, which would otherwise have the same signature.
	 */
	public Needed(String bloodSugerType,String bloodSugerValue ,String bloodSugerTime, Context context) {
		super();
		this.bloodSugerType=bloodSugerType;
		this.bloodSugerValue=bloodSugerValue;
		this.time = bloodSugerTime;
	}

	/**
	 * Three Strings select this overload: oxygen value, its heartbeat, then time. That heartbeat
	 * goes to bloodOxygenHeartBeat, not to the pressure group's heartbeat field.
	 */
	public Needed(String bloodOxygenValue, String bloodOxygenHeartBeat,
	              String bloodOxygentime) {
		super();
		this.bloodOxygenValue = bloodOxygenValue;
		this.bloodOxygenHeartBeat = bloodOxygenHeartBeat;
		this.time = bloodOxygentime;
	}

	/**
	 * The argument order is sugar type and value, systolic, diastolic, heartbeat, weight, oxygen
	 * value, oxygen heartbeat, then time. All are Strings, so a shifted argument compiles.
	 */
	public Needed(String bloodSugerType, String bloodSugerValue,
	                        String systolicPressure, String diastolicPressure, String heartbeat,
	                        String weight, String bloodOxygenValue,
	                        String bloodOxygenHeartBeat, String time) {
		super();
		this.bloodSugerType = bloodSugerType;
		this.bloodSugerValue = bloodSugerValue;
		this.systolicPressure = systolicPressure;
		this.diastolicPressure = diastolicPressure;
		this.heartbeat = heartbeat;
		this.weight = weight;
		this.time = time;
		this.bloodOxygenValue = bloodOxygenValue;
		this.bloodOxygenHeartBeat = bloodOxygenHeartBeat;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
