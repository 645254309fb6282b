/*
 * Models the common JSON envelope returned by the server: a status code, an error message and
 * error code, and a generic data payload. Gson fills it through the @SerializedName mappings, and
 * HttpResultFunc reads it to decide between success and error.
 */
package com.solrevik.common.frame.retrofit.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 服务器返回实体基类
 */
public class HttpRequestResult<T> implements Parcelable {

    /**
     * The creator rebuilds instances through the Parcel constructor. The generic data payload is
     * never parcelled.
     */
    public static final Creator<HttpRequestResult> CREATOR = new Creator<HttpRequestResult>() {
        @Override
        public HttpRequestResult createFromParcel(Parcel source) {
            return new HttpRequestResult(source);
        }

        @Override
        public HttpRequestResult[] newArray(int size) {
            return new HttpRequestResult[size];
        }
    };
    //返回码
    @SerializedName("status")
    private int  resultCode;
    //返回提示信息
    @SerializedName(value = "errorMsg",alternate = "errorMessage")
    private String resultMessage;


    //    返回错误码
    @SerializedName("errorCode")
    private String  errorCode;
    //返回数据主体
    @SerializedName("data")
    private T data;


    /**
     * A no-argument constructor lets Gson create the object before it sets the fields.
     */
    public HttpRequestResult(){

    }

    /**
     * The read order must match writeToParcel: int code, then errorCode, then resultMessage.
     * Swapping the two strings would mix them up. The data field is not read, so it stays null
     * after unparcelling.
     */
    protected HttpRequestResult(Parcel in) {
        resultCode = in.readInt();
        errorCode = in.readString();
        resultMessage = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resultCode);
        dest.writeString(errorCode);
        dest.writeString(resultMessage);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
