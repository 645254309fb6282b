/*
 * Groups top-level strings (phone, electronics, examination, inspect, AVATAR, REAL_NAME, SEX, age)
 * with a list of nested data records, each holding its own read and delete flags, times, paths and
 * a symptom description. Both the outer class and the records are plain holders. Getters and
 * setters store and return references without copying, so the list passed to setData is the same
 * list getData returns, and later changes to it show through both.
 */
package com.solrevik.doctor.data;

import java.util.List;

public class PatientCasesEntity {
    /**
     * These three fields and phone are independent strings; none is derived from another field or
     * from the records in data.
     */
    String electronics;
    String examination;
    String inspect;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    String phone;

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



    /**
     * Every field, including SEX and age, is a String. Numbers and codes are kept exactly as
     * supplied, and this class does no parsing.
     */
    String AVATAR;
    String REAL_NAME;
    String SEX;
    String age;

    public String getAVATAR() {
        return AVATAR;
    }

    public void setAVATAR(String AVATAR) {
        this.AVATAR = AVATAR;
    }

    public String getREAL_NAME() {
        return REAL_NAME;
    }

    public void setREAL_NAME(String REAL_NAME) {
        this.REAL_NAME = REAL_NAME;
    }

    public String getSEX() {
        return SEX;
    }

    public void setSEX(String SEX) {
        this.SEX = SEX;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Returns the stored list itself, which is null until setData is called, so callers must check
     * for null before iterating.
     */
    public List<PatientCasesEntity.data> getData() {
        return data;
    }

    public void setData(List<PatientCasesEntity.data> data) {
        this.data = data;
    }

    /**
     * The element type here is the nested class data, not the field of the same name; Java keeps
     * type names and field names apart, so they do not clash.
     */
    List<data> data;

    /**
     * Static nested class, so a record can be created with new PatientCasesEntity.data() without
     * an outer instance. Flags such as IS_READ, IS_DELETED and isAnalysis are strings, so checking
     * them means comparing the exact text with equals.
     */
    public static class data{

        String IS_READ;
        String VISITING_TIME;
        String IS_DELETED;
        String USER_ID;
        String SYMPTOM_DESCRIPTION;
        String REPORT_TYPE;
        String SENDING_TIME;
        String ID;
        String PICTURE_PATH;
        String isAnalysis;
        String path;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getIsAnalysis() {
            return isAnalysis;
        }

        public void setIsAnalysis(String isAnalysis) {
            this.isAnalysis = isAnalysis;
        }

        public String getIS_READ() {
            return IS_READ;
        }

        public void setIS_READ(String IS_READ) {
            this.IS_READ = IS_READ;
        }

        public String getVISITING_TIME() {
            return VISITING_TIME;
        }

        public void setVISITING_TIME(String VISITING_TIME) {
            this.VISITING_TIME = VISITING_TIME;
        }

        public String getIS_DELETED() {
            return IS_DELETED;
        }

        public void setIS_DELETED(String IS_DELETED) {
            this.IS_DELETED = IS_DELETED;
        }

        public String getUSER_ID() {
            return USER_ID;
        }

        public void setUSER_ID(String USER_ID) {
            this.USER_ID = USER_ID;
        }

        public String getSYMPTOM_DESCRIPTION() {
            return SYMPTOM_DESCRIPTION;
        }

        public void setSYMPTOM_DESCRIPTION(String SYMPTOM_DESCRIPTION) {
            this.SYMPTOM_DESCRIPTION = SYMPTOM_DESCRIPTION;
        }

        public String getREPORT_TYPE() {
            return REPORT_TYPE;
        }

        public void setREPORT_TYPE(String REPORT_TYPE) {
            this.REPORT_TYPE = REPORT_TYPE;
        }

        public String getSENDING_TIME() {
            return SENDING_TIME;
        }

        public void setSENDING_TIME(String SENDING_TIME) {
            this.SENDING_TIME = SENDING_TIME;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getPICTURE_PATH() {
            return PICTURE_PATH;
        }

        public void setPICTURE_PATH(String PICTURE_PATH) {
            this.PICTURE_PATH = PICTURE_PATH;
        }
    }
}
