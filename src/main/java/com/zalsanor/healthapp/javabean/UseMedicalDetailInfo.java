/*
 * Plain holder of one drug's details, readable only through getters. It has no setters and no
 * constructor that takes values, so its private fields can only be filled by reflection, such as
 * Gson's field-by-field mapping.
 */
package com.zalsanor.healthapp.javabean;

/**
 * 药品详情（成分、适应症、用法用量、禁忌、警告为Base64文本）
 */
public class UseMedicalDetailInfo {
	private String name;
	private String eName;
	private String cName;
	private String component;
	private String indication;
	private String usageDosage;
	private String contraindication;
	private String warn;

	public String getName() {
		return name;
	}

	public String geteName() {
		return eName;
	}

	public String getcName() {
		return cName;
	}

	public String getComponent() {
		return component;
	}

	public String getIndication() {
		return indication;
	}

	public String getUsageDosage() {
		return usageDosage;
	}

	public String getContraindication() {
		return contraindication;
	}

	public String getWarn() {
		return warn;
	}
}
