/*
 * Holds an anomaly-detection result as String properties: five top-level category values and a
 * list of per-record entries in the nested data class. Each record pairs measured readings with
 * their abnormal flags, alongside identity, time and display fields. There is no logic: getters
 * and setters read and write the fields directly, and every field is null until something sets it.
 * The nested class is a non-static inner class, so each entry instance belongs to an enclosing
 * AnomalyDetection.
 */
package com.solrevik.common.frame.retrofit.api;

import java.util.List;

/**
 * The five category fields and the data list are independent; setting one never touches the
 * others, and nothing here keeps their contents in step.
 */
public class AnomalyDetection {

    /**
     * Fields are package-private with no annotations, so code in this package can bypass the
     * accessors, and any mapping by name relies on these exact spellings.
     */
    String bloodSugar;
    String bodyTemper;
    String bloodPressure;
    String bloodFat;
    String heightWeight;

    public String getBloodSugar() {
        return bloodSugar;
    }

    public void setBloodSugar(String bloodSugar) {
        this.bloodSugar = bloodSugar;
    }

    public String getBodyTemper() {
        return bodyTemper;
    }

    public void setBodyTemper(String bodyTemper) {
        this.bodyTemper = bodyTemper;
    }

    public String getBloodPressure() {
        return bloodPressure;
    }

    public void setBloodPressure(String bloodPressure) {
        this.bloodPressure = bloodPressure;
    }

    public String getBloodFat() {
        return bloodFat;
    }

    public void setBloodFat(String bloodFat) {
        this.bloodFat = bloodFat;
    }

    public String getHeightWeight() {
        return heightWeight;
    }

    public void setHeightWeight(String heightWeight) {
        this.heightWeight = heightWeight;
    }

    /**
     * Returns the stored list reference directly, not a copy, so changes made through it show in
     * this object; the fully qualified type names the nested class that shares its simple name
     * with the field.
     */
    public List<com.solrevik.common.frame.retrofit.api.AnomalyDetection.data> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list are
     * visible here; null is accepted and simply clears the list.
     */
    public void setData(List<com.solrevik.common.frame.retrofit.api.AnomalyDetection.data> data) {
        this.data = data;
    }

    /**
     * The field and the nested class are both named data; Java tells them apart by context, a type
     * inside List<data> and a variable in return data.
     */
    List<data> data;
    /**
     * Each instance is one record; since the class is not static, creating one outside
     * AnomalyDetection needs an outer instance, as in outer.new data().
     */
    public  class  data{

        /**
         * Every reading is a String, so numeric values such as blood_sugar, age or heart_rate must
         * be parsed by the caller, and a missing value reaches them as null.
         */
        String phone;
        String blood_sugar;
        /**
         * Each *_is_abnormal field flags the reading it is named after: blood sugar, temperature,
         * the four lipid values and both pressures. As a String, how it encodes the flag is not
         * fixed by this class.
         */
        String blood_sugar_is_abnormal;
        String temperature;
        String temperature_is_abnormal;
        /**
         * The four lipid readings are declared together, with their four flags following as a
         * group rather than beside each reading.
         */
        String total_cholesterol;
        String triglyceride;
        String high_sterol;
        String low_sterol;
        String total_cholesterol_is_abnormal;
        String triglyceride_is_abnormal;
        String high_sterol_is_abnormal;
        String low_sterol_is_abnormal;
        /**
         * daynum, is_read and is_deleted are Strings as well; nothing here checks their format or
         * values.
         */
        String daynum;
        String is_read;
        String diastolic_pressure;
        String systolic_pressure;
        String user_id;
        String create_time;
        String age;
        /**
         * heart_rate is the only reading with no matching abnormal flag.
         */
        String heart_rate;
        String is_deleted;
        String diastolic_pressure_is_abnormal;
        /**
         * id, user_id and MID are separate fields; nothing here links them or requires them to be
         * unique.
         */
        String id;
        /**
         * MID, REAL_NAME, AVATAR and P_NAME keep upper-case spelling, and their accessors follow
         * it, for example getREAL_NAME and getP_NAME.
         */
        String MID;
        /**
         * create_time and create_time2 are independent Strings; neither is parsed or compared with
         * the other here.
         */
        String create_time2;
        String REAL_NAME;
        String systolic_pressure_is_abnormal;
        String sex;
        String AVATAR;
        String P_NAME;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getBlood_sugar() {
            return blood_sugar;
        }

        public void setBlood_sugar(String blood_sugar) {
            this.blood_sugar = blood_sugar;
        }

        public String getBlood_sugar_is_abnormal() {
            return blood_sugar_is_abnormal;
        }

        public void setBlood_sugar_is_abnormal(String blood_sugar_is_abnormal) {
            this.blood_sugar_is_abnormal = blood_sugar_is_abnormal;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getTemperature_is_abnormal() {
            return temperature_is_abnormal;
        }

        public void setTemperature_is_abnormal(String temperature_is_abnormal) {
            this.temperature_is_abnormal = temperature_is_abnormal;
        }

        public String getTotal_cholesterol() {
            return total_cholesterol;
        }

        public void setTotal_cholesterol(String total_cholesterol) {
            this.total_cholesterol = total_cholesterol;
        }

        public String getTriglyceride() {
            return triglyceride;
        }

        public void setTriglyceride(String triglyceride) {
            this.triglyceride = triglyceride;
        }

        public String getHigh_sterol() {
            return high_sterol;
        }

        public void setHigh_sterol(String high_sterol) {
            this.high_sterol = high_sterol;
        }

        public String getLow_sterol() {
            return low_sterol;
        }

        public void setLow_sterol(String low_sterol) {
            this.low_sterol = low_sterol;
        }

        public String getTotal_cholesterol_is_abnormal() {
            return total_cholesterol_is_abnormal;
        }

        public void setTotal_cholesterol_is_abnormal(String total_cholesterol_is_abnormal) {
            this.total_cholesterol_is_abnormal = total_cholesterol_is_abnormal;
        }

        public String getTriglyceride_is_abnormal() {
            return triglyceride_is_abnormal;
        }

        public void setTriglyceride_is_abnormal(String triglyceride_is_abnormal) {
            this.triglyceride_is_abnormal = triglyceride_is_abnormal;
        }

        public String getHigh_sterol_is_abnormal() {
            return high_sterol_is_abnormal;
        }

        public void setHigh_sterol_is_abnormal(String high_sterol_is_abnormal) {
            this.high_sterol_is_abnormal = high_sterol_is_abnormal;
        }

        public String getLow_sterol_is_abnormal() {
            return low_sterol_is_abnormal;
        }

        public void setLow_sterol_is_abnormal(String low_sterol_is_abnormal) {
            this.low_sterol_is_abnormal = low_sterol_is_abnormal;
        }

        public String getDaynum() {
            return daynum;
        }

        public void setDaynum(String daynum) {
            this.daynum = daynum;
        }

        public String getIs_read() {
            return is_read;
        }

        public void setIs_read(String is_read) {
            this.is_read = is_read;
        }

        public String getDiastolic_pressure() {
            return diastolic_pressure;
        }

        public void setDiastolic_pressure(String diastolic_pressure) {
            this.diastolic_pressure = diastolic_pressure;
        }

        public String getSystolic_pressure() {
            return systolic_pressure;
        }

        public void setSystolic_pressure(String systolic_pressure) {
            this.systolic_pressure = systolic_pressure;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getHeart_rate() {
            return heart_rate;
        }

        public void setHeart_rate(String heart_rate) {
            this.heart_rate = heart_rate;
        }

        public String getIs_deleted() {
            return is_deleted;
        }

        public void setIs_deleted(String is_deleted) {
            this.is_deleted = is_deleted;
        }

        public String getDiastolic_pressure_is_abnormal() {
            return diastolic_pressure_is_abnormal;
        }

        public void setDiastolic_pressure_is_abnormal(String diastolic_pressure_is_abnormal) {
            this.diastolic_pressure_is_abnormal = diastolic_pressure_is_abnormal;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMID() {
            return MID;
        }

        public void setMID(String MID) {
            this.MID = MID;
        }

        public String getCreate_time2() {
            return create_time2;
        }

        public void setCreate_time2(String create_time2) {
            this.create_time2 = create_time2;
        }

        public String getREAL_NAME() {
            return REAL_NAME;
        }

        public void setREAL_NAME(String REAL_NAME) {
            this.REAL_NAME = REAL_NAME;
        }

        public String getSystolic_pressure_is_abnormal() {
            return systolic_pressure_is_abnormal;
        }

        public void setSystolic_pressure_is_abnormal(String systolic_pressure_is_abnormal) {
            this.systolic_pressure_is_abnormal = systolic_pressure_is_abnormal;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAVATAR() {
            return AVATAR;
        }

        public void setAVATAR(String AVATAR) {
            this.AVATAR = AVATAR;
        }

        public String getP_NAME() {
            return P_NAME;
        }

        public void setP_NAME(String P_NAME) {
            this.P_NAME = P_NAME;
        }
    }
}
