/*
 * Collects what an attachment upload needs: client and organ ids, an optional report name, a list
 * of strings for file content, and remarks. Fields are public and also have getters and setters,
 * so either access path reads the same value.
 */
package com.zalsanor.healthapp.javabean;

import java.util.List;

public class UploadClientAttachmentInfo {
	public String clientId;
	public String organId;
	public String UpReportName;
	/**
	 * Kept by reference, not copied, by both constructors and the setter. Null and empty lists are
	 * accepted as given.
	 */
	public List<String> fileStream;
	public String remarks;
	public UploadClientAttachmentInfo() {
	}

	/**
	 * Leaves UpReportName null.
	 */
	public UploadClientAttachmentInfo(String clientId, String organId,
	                                  List<String> fileStream, String remarks) {
		this.clientId = clientId;
		this.organId = organId;
		this.fileStream = fileStream;
		this.remarks = remarks;
	}

	/**
	 * The report name sits third, between organId and the list.
	 */
	public UploadClientAttachmentInfo(String clientId, String organId, String upReportName,
	                                  List<String> fileStream, String remarks) {
		this.clientId = clientId;
		this.organId = organId;
		this.UpReportName =upReportName;
		this.fileStream = fileStream;
		this.remarks = remarks;
	}

	public String getUpReportName() {
		return UpReportName;
	}

	public void setUpReportName(String upReportName) {
		UpReportName = upReportName;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getOrganId() {
		return organId;
	}

	public void setOrganId(String organId) {
		this.organId = organId;
	}

	public List<String> getFileStream() {
		return fileStream;
	}

	public void setFileStream(List<String> fileStream) {
		this.fileStream = fileStream;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

}
