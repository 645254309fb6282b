/*
 * Holds one dated set of four readings, TG, TC, HDL_C and LDL_C, for a client, each as a string
 * with a getter and setter. The only constructor fills every field, so there is no no-argument
 * form.
 */
package com.zalsanor.healthapp.javabean;

public class PersonXueZhiInfo {
	/**
	 * Fields use uppercase names, and each parameter lowercases only its first letter. That keeps
	 * the names distinct, so assignments like CLIENT_ID = cLIENT_ID need no this prefix.
	 */
	private String CLIENT_ID;
	private String DATA_DATE;
	private String TG;
	private String TC;
	private String HDL_C;
	private String LDL_C;
	/**
	 * After client id and date, the four readings go in as TG, TC, HDL_C, LDL_C.
	 */
	public PersonXueZhiInfo(String cLIENT_ID, String dATA_DATE, String tG,
			String tC, String hDL_C, String lDL_C) {
		super();
		CLIENT_ID = cLIENT_ID;
		DATA_DATE = dATA_DATE;
		TG = tG;
		TC = tC;
		HDL_C = hDL_C;
		LDL_C = lDL_C;
	}
	public String getCLIENT_ID() {
		return CLIENT_ID;
	}
	public void setCLIENT_ID(String cLIENT_ID) {
		CLIENT_ID = cLIENT_ID;
	}
	public String getDATA_DATE() {
		return DATA_DATE;
	}
	public void setDATA_DATE(String dATA_DATE) {
		DATA_DATE = dATA_DATE;
	}
	public String getTG() {
		return TG;
	}
	public void setTG(String tG) {
		TG = tG;
	}
	public String getTC() {
		return TC;
	}
	public void setTC(String tC) {
		TC = tC;
	}
	public String getHDL_C() {
		return HDL_C;
	}
	public void setHDL_C(String hDL_C) {
		HDL_C = hDL_C;
	}
	public String getLDL_C() {
		return LDL_C;
	}
	public void setLDL_C(String lDL_C) {
		LDL_C = lDL_C;
	}
	
	
	
}
