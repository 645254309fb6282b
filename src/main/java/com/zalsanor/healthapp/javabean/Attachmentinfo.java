/*
 * Holds one attachment record as plain strings: an id, the owning client id, a file name, a
 * creation stamp, a file path, a remark and an optional report name. Two constructors fill it, one
 * with and one without the report name. Each getter and setter stores or returns its field
 * unchanged, and toString prints all seven fields.
 */
package com.zalsanor.healthapp.javabean;

public class Attachmentinfo {
    private String  id;
    private String  ClientId;
    private String  FileName;
    private String  CreateOn;
    private String  FilePath;
    private String  Remark;
    private String UpReportName;

    public Attachmentinfo() {
    }

    /**
     * Leaves UpReportName null; use the seven-argument form or setUpReportName when a report name
     * is known.
     */
    public Attachmentinfo(String id, String clientId, String fileName, String createOn, String filePath, String remark) {
        this.id = id;
        ClientId = clientId;
        FileName = fileName;
        CreateOn = createOn;
        FilePath = filePath;
        Remark = remark;
    }

    /**
     * The report name comes third, between clientId and fileName, which differs from the
     * six-argument form. All arguments are Strings, so a shifted argument still compiles.
     */
    public Attachmentinfo(String id, String clientId, String upReportName, String fileName, String createOn, String filePath, String remark) {
        this.id = id;
        ClientId = clientId;
        UpReportName = upReportName;
        FileName = fileName;
        CreateOn = createOn;
        FilePath = filePath;
        Remark = remark;
    }

    public String getUpReportName() {
        return UpReportName;
    }

    public void setUpReportName(String upReportName) {
        UpReportName = upReportName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClientId() {
        return ClientId;
    }

    public void setClientId(String clientId) {
        ClientId = clientId;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getCreateOn() {
        return CreateOn;
    }

    public void setCreateOn(String createOn) {
        CreateOn = createOn;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    @Override
    public String toString() {
        return "Attachmentinfo [id=" + id + ", ClientId=" + ClientId + ", UpReportName=" + UpReportName + ", FileName=" + FileName + ", CreateOn=" + CreateOn + ", FilePath=" + FilePath + ", Remark=" + Remark + "]";
    }
}
