/*
 * Pairs a client id with one cardiac value and its date, all strings.
 */
package com.zalsanor.healthapp.javabean;

public class PersonTaiXinInfo {
private String clientId;
private String cardiac;
private String datadate;
/**
 * Takes client id, cardiac, then date. Declaring it removes the default no-argument constructor,
 * so every instance starts with all three set.
 */
public PersonTaiXinInfo(String clientId, String cardiac, String datadate) {
	this.clientId = clientId;
	this.cardiac = cardiac;
	this.datadate = datadate;
}
public String getClientId() {
	return clientId;
}
public void setClientId(String clientId) {
	this.clientId = clientId;
}
public String getCardiac() {
	return cardiac;
}
public void setCardiac(String cardiac) {
	this.cardiac = cardiac;
}
public String getDatadate() {
	return datadate;
}
public void setDatadate(String datadate) {
	this.datadate = datadate;
}
}
