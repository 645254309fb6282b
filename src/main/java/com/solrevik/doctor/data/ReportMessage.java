/*
 * Defines a chat message for the io.rong.imlib messaging library that carries nine string fields
 * in two forms. encode writes the fields into a UTF-8 JSON object, and the byte[] constructor
 * reads that JSON back. writeToParcel and the Parcel constructor copy the same fields through an
 * Android Parcel. The two pairs must stay in step: a new field needs a key in both encode and the
 * byte[] constructor, and a write and read at the same position in both Parcel methods.
 */
package com.solrevik.doctor.data;

import android.os.Parcel;

import com.solrevik.common.util.log.LogUtils;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value is the type name the library attaches to encoded messages, so sending and
 * receiving code must use the same string.
 */
@MessageTag(value = "RCR:ReportMsg", flag = MessageTag.ISCOUNTED)
public class ReportMessage extends MessageContent {
    private String content;
    private String caseId;
    private String userId;
    private String reportType;
    private String caseTypeName;
    private String symptomDescription;
    private String picturePath;
    private String linkPath;
    private String visitingTime;

    /**
     * Used to build an outgoing message through the setters; every field starts null.
     */
    public ReportMessage() {

    }

    /**
     * Rebuilds a message from bytes produced by encode. A null array makes the String constructor
     * throw NullPointerException, which is not caught here.
     */
    public ReportMessage(byte[] data) {
        String jsonStr = null;
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            // Malformed JSON throws here before any field is assigned, so the catch leaves all
            // nine fields null and the object is still created.
            JSONObject jsonObject = new JSONObject(jsonStr);
            // The has() check keeps a missing key as null instead of the empty string optString
            // returns by default; for {"caseId":"7"}, only caseId is set and content stays null.
            if (jsonObject.has("content")) {
                content = jsonObject.optString("content");
            }
            if (jsonObject.has("caseId")) {
                caseId = jsonObject.optString("caseId");
            }
            if (jsonObject.has("userId")) {
                userId = jsonObject.optString("userId");
            }
            if (jsonObject.has("reportType")) {
                reportType = jsonObject.optString("reportType");
            }
            if (jsonObject.has("caseTypeName")) {
                caseTypeName = jsonObject.optString("caseTypeName");
            }
            if (jsonObject.has("symptomDescription")) {
                symptomDescription = jsonObject.optString("symptomDescription");
            }
            if (jsonObject.has("picturePath")) {
                picturePath = jsonObject.optString("picturePath");
            }
            if (jsonObject.has("linkPath")) {
                linkPath = jsonObject.optString("linkPath");
            }
            if (jsonObject.has("visitingTime")) {
                visitingTime = jsonObject.optString("visitingTime");
            }
        } catch (JSONException e) {
            LogUtils.e("ReportMessage", "JSONException", e);
        }
    }

    /**
     * Each key is put inside its own try, so a failure on one key still lets the later keys be
     * written. In org.json, put with a null value removes the key, so unset fields are left out of
     * the JSON and decode back to null.
     */
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", this.content);
        } catch (JSONException e1) {
            LogUtils.e("JSONException", e1.getMessage());
        }
        try {
            json.put("caseId", this.caseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("userId", this.userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("reportType", this.reportType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("caseTypeName", this.caseTypeName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("symptomDescription", this.symptomDescription);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("picturePath", this.picturePath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("linkPath", this.linkPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("visitingTime", this.visitingTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Starts as an empty array, so a failed conversion returns zero bytes rather than null.
        byte[] data = new byte[0];
        try {
            data = json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Android uses this Creator to rebuild instances from a Parcel; newArray only allocates the
     * array and leaves every slot null.
     */
    public static final Creator<ReportMessage> CREATOR = new Creator<ReportMessage>() {
        @Override
        public ReportMessage createFromParcel(Parcel source) {
            return new ReportMessage(source);
        }

        @Override
        public ReportMessage[] newArray(int size) {
            return new ReportMessage[size];
        }
    };

    /**
     * Reads the nine strings in exactly the order writeToParcel writes them. Parcel values carry
     * no names, so swapping two lines in either method puts each value into the wrong field.
     */
    protected ReportMessage(Parcel parcel) {
        content = parcel.readString();
        caseId = parcel.readString();
        userId = parcel.readString();
        reportType = parcel.readString();
        caseTypeName = parcel.readString();
        symptomDescription = parcel.readString();
        picturePath = parcel.readString();
        linkPath = parcel.readString();
        visitingTime = parcel.readString();
    }

    /**
     * Returns zero because the parcel holds no file descriptors; only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(content);
        parcel.writeString(caseId);
        parcel.writeString(userId);
        parcel.writeString(reportType);
        parcel.writeString(caseTypeName);
        parcel.writeString(symptomDescription);
        parcel.writeString(picturePath);
        parcel.writeString(linkPath);
        parcel.writeString(visitingTime);
    }

    public static Creator<ReportMessage> getCREATOR() {
        return CREATOR;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getCaseTypeName() {
        return caseTypeName;
    }

    public void setCaseTypeName(String caseTypeName) {
        this.caseTypeName = caseTypeName;
    }

    public String getSymptomDescription() {
        return symptomDescription;
    }

    public void setSymptomDescription(String symptomDescription) {
        this.symptomDescription = symptomDescription;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getLinkPath() {
        return linkPath;
    }

    public void setLinkPath(String linkPath) {
        this.linkPath = linkPath;
    }

    public String getVisitingTime() {
        return visitingTime;
    }

    public void setVisitingTime(String visitingTime) {
        this.visitingTime = visitingTime;
    }
}
