/*
 * Holds one customer's details: contact and identity strings, several record fields, order data
 * and a list of service rows. Every value here, including age and daynum, is a String, so callers
 * must parse before comparing them as numbers or dates. The service rows use the non-static inner
 * class data, so each row belongs to an enclosing KehuDetailVo.
 */
package com.solrevik.doctor.data.doctor;

import java.util.List;

public class KehuDetailVo {
    String phone;
    String MID;
    String P_NAME;
    String REAL_NAME;
    /**
     * SEX, P_NAME and REAL_NAME keep upper-case field names, and their accessors keep that case
     * too, as in getSEX and setREAL_NAME.
     */
    String SEX;
    String electronics;
    String examination;
    String inspect;
    String abnormal;
    String age;
    String avatar;
    String expiretime;
    String orderId;
    /**
     * daynum is a String here, while GuangjiaVo.data keeps a field of the same name as an int.
     * Moving a value between them needs Integer.parseInt and handling for null or non-numeric
     * text.
     */
    String daynum;
    String orderTime;
    String dName;
    String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The accessor pair is getdName and setdName, with a lower-case d after get and set, matching
     * the field name exactly.
     */
    public String getdName() {
        return dName;
    }

    public void setdName(String dName) {
        this.dName = dName;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getDaynum() {
        return daynum;
    }

    public void setDaynum(String daynum) {
        this.daynum = daynum;
    }

    public String getP_NAME() {
        return P_NAME;
    }

    public void setP_NAME(String p_NAME) {
        P_NAME = p_NAME;
    }

    public String getExpiretime() {
        return expiretime;
    }

    public void setExpiretime(String expiretime) {
        this.expiretime = expiretime;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMID() {
        return MID;
    }

    public void setMID(String MID) {
        this.MID = MID;
    }

    public String getElectronics() {
        return electronics;
    }

    public void setElectronics(String electronics) {
        this.electronics = electronics;
    }

    public String getExamination() {
        return examination;
    }

    public void setExamination(String examination) {
        this.examination = examination;
    }

    public String getInspect() {
        return inspect;
    }

    public void setInspect(String inspect) {
        this.inspect = inspect;
    }

    public String getAbnormal() {
        return abnormal;
    }

    public void setAbnormal(String abnormal) {
        this.abnormal = abnormal;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getREAL_NAME() {
        return REAL_NAME;
    }

    public void setREAL_NAME(String REAL_NAME) {
        this.REAL_NAME = REAL_NAME;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSEX() {
        return SEX;
    }

    public void setSEX(String SEX) {
        this.SEX = SEX;
    }

    /**
     * The field data and the inner class data share one name. Java resolves List<data> to the
     * class and getData to the field.
     */
    List<data> data;

    public List<data> getData() {
        return data;
    }

    public void setData(List<data> data) {
        this.data = data;
    }

    /**
     * Each row holds prid, ssrId, serviceName and two counts, number and usenum, all as strings.
     * Nothing here relates number to usenum, so any figure built from the two must be worked out
     * by the caller.
     */
    public class data{
        String prid;
        String ssrId;
        String serviceName;
        String number;
        String usenum;

        public String getUsenum() {
            return usenum;
        }

        public void setUsenum(String usenum) {
            this.usenum = usenum;
        }

        public String getSsrId() {
            return ssrId;
        }

        public void setSsrId(String ssrId) {
            this.ssrId = ssrId;
        }

        public String getPrid() {
            return prid;
        }

        public void setPrid(String prid) {
            this.prid = prid;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }
    }
}
