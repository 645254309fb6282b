/*
 * Mirrors a list response: a total string plus a list of Data rows, each a set of public customer
 * fields with no methods.
 */
package com.zalsanor.healthapp.javabean;

import java.util.List;

public class PersonInfo {
	/**
	 * Data is a non-static inner class, so building one directly needs an enclosing instance, as
	 * in person.new Data().
	 */
	public class Data {
		public String Customer_ID;
		public String Card_No;
		public String Customer_Name;
		public String Gender;
		public String Aandline_Telephone;
		public String Phone_Number;
		public String Address;
		public String Emergency_Name;
		public String Emergency_Phone;
		public String ChargeDoctor;
		public String HealthManager;
		public String Birth;
		public String Password;
		public String UserName;
		
	}

	public String total;

	public List<Data> data;
}
