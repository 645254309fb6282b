/*
 * Pairs a client id with one tem value and its date, all stored as strings with getters and
 * setters.
 */
package com.zalsanor.healthapp.javabean;

public class PersonTiWenInfo {
	private String clientId;
	private String tem;
	private String datadate;
	
	
	public String getClientId() {
		return clientId;
	}
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	public String getTem() {
		return tem;
	}
	public void setTem(String tem) {
		this.tem = tem;
	}
	public String getDatadate() {
		return datadate;
	}
	public void setDatadate(String datadate) {
		this.datadate = datadate;
	}
	/**
	 * Takes client id, tem, then date. Declaring it removes the default no-argument constructor.
	 */
	public PersonTiWenInfo(String clientId, String tem, String datadate) {
		super();
		this.clientId = clientId;
		this.tem = tem;
		this.datadate = datadate;
	}
	
	
}
