/*
 * Carries one health reading with its time, all as strings: blood pressure with heart rate,
 * weight, blood sugar, blood oxygen with its heart rate, or all of them at once. Each constructor
 * sets only its own group plus time, so code reading an instance sees null for every group that
 * constructor did not set. Any field can still be changed afterwards through its setter.
 */
package com.solrevik.doctor.data.common;

import android.content.Context;

public class Needed {

    /**
     * Values are stored exactly as passed, with no parsing or range check, so "120" and an empty
     * string are both kept unchanged.
     */
    String systolicPressure;
    String diastolicPressure;
    String heartbeat;
    String weight;
    String time;
    String bloodOxygenValue;
    String bloodOxygenHeartBeat;
    String bloodSugerType;
    String bloodSugerValue;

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
     * 血压
     *
     * @param systolicPressure
     * @param diastolicPressure
     * @param heartbeat
     * @param time
     */
    public Needed(String systolicPressure, String diastolicPressure, String heartbeat, String time) {
        // Sets only the blood pressure group and time; weight, sugar and oxygen fields stay null.
        this.systolicPressure = systolicPressure;
        this.diastolicPressure = diastolicPressure;
        this.heartbeat = heartbeat;
        this.time = time;
    }


    /**
     * Weight reading: only weight and time are set.
     */
    public Needed(String weight, String time) {
        this.weight = weight;
        this.time = time;
    }

    /**
     * 血糖
     *
     * @param bloodSugerType
     * @param bloodSugerValue
     */
    public Needed(String bloodSugerType, String bloodSugerValue, String time, Context context) {
        // Only the Context parameter sets this constructor apart from the three-String blood
        // oxygen one, so a call with three strings and no Context builds an oxygen reading, not a
        // sugar one.
        this.bloodSugerType = bloodSugerType;
        this.bloodSugerValue = bloodSugerValue;
        this.time = time;
    }

    /**
     * 血氧
     *
     * @param bloodOxygenValue
     */
    public Needed(String bloodOxygenValue, String bloodOxygenHeartBeat, String time) {
        // Example: new Needed("98", "72", t) stores 98 as the oxygen value and 72 as its heart
        // rate, leaving the blood pressure heartbeat null.
        this.bloodOxygenValue = bloodOxygenValue;
        this.bloodOxygenHeartBeat = bloodOxygenHeartBeat;
        this.time = time;
    }

    /**
     * 全部
     *
     * @param systolicPressure
     * @param diastolicPressure
     * @param heartbeat
     * @param weight
     * @param bloodOxygenValue
     * @param bloodOxygenHeartBeat
     */
    public Needed(String bloodSugerType, String bloodSugerValue, String systolicPressure, String diastolicPressure, String heartbeat, String weight, String bloodOxygenValue, String bloodOxygenHeartBeat, String time) {
        // Argument order differs from field order: the two blood sugar values come first and time
        // last, and a mix-up among these nine strings still compiles.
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
