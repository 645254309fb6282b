/*
 * Carries the parts of one clinical guide entry as strings: a title, two short content fields, a
 * longer content field, a URL and a pdfAccess value. Declaring the six-argument constructor
 * removes the default no-argument one, so every instance starts fully filled. The setters can
 * replace any field afterwards, and nothing is validated or trimmed.
 */
package com.zalsanor.healthapp.javabean;

public class ClinicalGuideDetialInfo {
	private String clinicalGuideTitle;
	private String clinicalGuideContent1;
	private String clinicalGuideContent2;
	private String clinicalGuideBigContent;
	private String clinicalGuideUrl;
	/**
	 * Kept as a String, not a boolean, so whatever text the caller passes is returned as is.
	 */
	private String pdfAccess;
	
	public String getClinicalGuideTitle() {
		return clinicalGuideTitle;
	}
	public void setClinicalGuideTitle(String clinicalGuideTitle) {
		this.clinicalGuideTitle = clinicalGuideTitle;
	}
	public String getClinicalGuideContent1() {
		return clinicalGuideContent1;
	}
	public void setClinicalGuideContent1(String clinicalGuideContent1) {
		this.clinicalGuideContent1 = clinicalGuideContent1;
	}
	
	public String getClinicalGuideContent2() {
		return clinicalGuideContent2;
	}
	public void setClinicalGuideContent2(String clinicalGuideContent2) {
		this.clinicalGuideContent2 = clinicalGuideContent2;
	}
	public String getClinicalGuideBigContent() {
		return clinicalGuideBigContent;
	}
	public void setClinicalGuideBigContent(String clinicalGuideBigContent) {
		this.clinicalGuideBigContent = clinicalGuideBigContent;
	}
	public String getClinicalGuideUrl() {
		return clinicalGuideUrl;
	}
	public void setClinicalGuideUrl(String clinicalGuideUrl) {
		this.clinicalGuideUrl = clinicalGuideUrl;
	}
	
	
	public String getPdfAccess() {
		return pdfAccess;
	}
	public void setPdfAccess(String pdfAccess) {
		this.pdfAccess = pdfAccess;
	}
	/**
	 * Arguments map one to one onto the fields in declaration order. All six are Strings, so
	 * passing them out of order is not caught by the compiler.
	 */
	public ClinicalGuideDetialInfo(String clinicalGuideTitle,
			String clinicalGuideContent1, String clinicalGuideContent2,
			String clinicalGuideBigContent, String clinicalGuideUrl,
			String pdfAccess) {
		super();
		this.clinicalGuideTitle = clinicalGuideTitle;
		this.clinicalGuideContent1 = clinicalGuideContent1;
		this.clinicalGuideContent2 = clinicalGuideContent2;
		this.clinicalGuideBigContent = clinicalGuideBigContent;
		this.clinicalGuideUrl = clinicalGuideUrl;
		this.pdfAccess = pdfAccess;
	}
	
	
	
}
