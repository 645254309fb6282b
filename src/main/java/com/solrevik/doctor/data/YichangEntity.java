/*
 * Holds a person's profile strings, a set of summary strings such as bloodPressure, startTime and
 * endTime, and two lists of nested data records named dataPage and data. Each data record keeps
 * measurement values as text, next to matching *_is_abnormal strings. Getters and setters store
 * and return references directly, so each list is shared with whoever set it. Unlike the static
 * nested record in PatientCasesEntity, data here is an inner class, so every record is tied to an
 * outer YichangEntity instance.
 */
package com.solrevik.doctor.data;

import java.util.List;

public class YichangEntity {
    /**
     * All fields are package-private Strings and there is no constructor, so they start null.
     * Classes in this package may also set them without using the setters.
     */
    String name;
    String ava;
    String phone;
    String sex;
    String age;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAva() {
        return ava;
    }

    public void setAva(String ava) {
        this.ava = ava;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * dataPage and data are two separate lists of the same record type. Setting one does not
     * change the other, and each stays null until its own setter runs.
     */
    public List<YichangEntity.data> getDataPage() {
        return dataPage;
    }

    public void setDataPage(List<YichangEntity.data> dataPage) {
        this.dataPage = dataPage;
    }

    List<data> dataPage;


    /**
     * These summary fields are plain strings that nothing in the code ties to the records in
     * either list; none of them is computed from the measurements.
     */
    String bloodPressure;
    String heightWeight;
    String bloodSugar;
    String bodyTemper;
    String bloodFat;
    String startTime;
    String abnormal;
    String normal;

    public String getBloodPressure() {
        return bloodPressure;
    }

    public void setBloodPressure(String bloodPressure) {
        this.bloodPressure = bloodPressure;
    }

    public String getHeightWeight() {
        return heightWeight;
    }

    public void setHeightWeight(String heightWeight) {
        this.heightWeight = heightWeight;
    }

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

    public String getBloodFat() {
        return bloodFat;
    }

    public void setBloodFat(String bloodFat) {
        this.bloodFat = bloodFat;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getAbnormal() {
        return abnormal;
    }

    public void setAbnormal(String abnormal) {
        this.abnormal = abnormal;
    }

    public String getNormal() {
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }



    /**
     * userId and endTime are ordinary fields; declaring them after their accessors has no effect.
     */
    String userId;
    String endTime;

    /**
     * MID is stored and returned unchanged; nothing in this class reads it.
     */
    public String getMID() {
        return MID;
    }

    public void setMID(String MID) {
        this.MID = MID;
    }

    String MID;
    /**
     * Returns the stored list itself, not a copy, so any edit the caller makes changes this
     * entity's list.
     */
    public List<YichangEntity.data> getData() {
        return data;
    }

    public void setData(List<YichangEntity.data> data) {
        this.data = data;
    }

    /**
     * The type argument names the inner class data while the field uses the same identifier; Java
     * resolves the two separately, so getData and the class do not clash.
     */
    List<data> data;

    /**
     * As a non-static inner class, each record holds a hidden reference to its enclosing
     * YichangEntity. It can only be created from an existing entity, as entity.new data(), not as
     * new YichangEntity.data(), and it keeps that entity reachable for as long as the record is
     * alive.
     */
    public class data{
        /**
         * Each measurement is a String, so a systolic_pressure of 120 is kept as the text "120"
         * and must be parsed before any arithmetic.
         */
        String diastolic_pressure;

        public String getSystolic_pressure_is_abnormal() {
            return systolic_pressure_is_abnormal;
        }

        public void setSystolic_pressure_is_abnormal(String systolic_pressure_is_abnormal) {
            this.systolic_pressure_is_abnormal = systolic_pressure_is_abnormal;
        }

        public String getDiastolic_pressure_is_abnormal() {
            return diastolic_pressure_is_abnormal;
        }

        public void setDiastolic_pressure_is_abnormal(String diastolic_pressure_is_abnormal) {
            this.diastolic_pressure_is_abnormal = diastolic_pressure_is_abnormal;
        }

        /**
         * Each *_is_abnormal string sits beside the value it qualifies. This class never computes
         * these flags, so a flag set separately can disagree with its stored value.
         */
        String systolic_pressure_is_abnormal;
        String diastolic_pressure_is_abnormal;
        String blood_sugar;
        String blood_sugar_is_abnormal;
        String height;
        String weight_is_abnormal;
        /**
         * heart_rate has no matching *_is_abnormal field, so there is no stored flag to read for
         * it.
         */
        String heart_rate;
        /**
         * is_read and the later is_deleted are strings, so checks on them must compare text rather
         * than booleans.
         */
        String is_read;

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWeight_is_abnormal() {
            return weight_is_abnormal;
        }

        public void setWeight_is_abnormal(String weight_is_abnormal) {
            this.weight_is_abnormal = weight_is_abnormal;
        }

        public String getHeart_rate() {
            return heart_rate;
        }

        public void setHeart_rate(String heart_rate) {
            this.heart_rate = heart_rate;
        }

        public String getDiastolic_pressure() {
            return diastolic_pressure;
        }

        public void setDiastolic_pressure(String diastolic_pressure) {
            this.diastolic_pressure = diastolic_pressure;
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

        public String getSystolic_pressure() {
            return systolic_pressure;
        }

        public void setSystolic_pressure(String systolic_pressure) {
            this.systolic_pressure = systolic_pressure;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIs_deleted() {
            return is_deleted;
        }

        public void setIs_deleted(String is_deleted) {
            this.is_deleted = is_deleted;
        }

        /**
         * create_time is kept as text in whatever format it arrives; nothing here parses or
         * validates it.
         */
        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getTemperature_is_abnormal() {
            return temperature_is_abnormal;
        }

        public void setTemperature_is_abnormal(String temperature_is_abnormal) {
            this.temperature_is_abnormal = temperature_is_abnormal;
        }

        public String getIs_read() {
            return is_read;
        }

        public void setIs_read(String is_read) {
            this.is_read = is_read;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getTriglyceride() {
            return triglyceride;
        }

        public void setTriglyceride(String triglyceride) {
            this.triglyceride = triglyceride;
        }

        public String getTriglyceride_is_abnormal() {
            return triglyceride_is_abnormal;
        }

        public void setTriglyceride_is_abnormal(String triglyceride_is_abnormal) {
            this.triglyceride_is_abnormal = triglyceride_is_abnormal;
        }

        public String getLow_sterol() {
            return low_sterol;
        }

        public void setLow_sterol(String low_sterol) {
            this.low_sterol = low_sterol;
        }

        public String getLow_sterol_is_abnormal() {
            return low_sterol_is_abnormal;
        }

        public void setLow_sterol_is_abnormal(String low_sterol_is_abnormal) {
            this.low_sterol_is_abnormal = low_sterol_is_abnormal;
        }

        public String getHigh_sterol() {
            return high_sterol;
        }

        public void setHigh_sterol(String high_sterol) {
            this.high_sterol = high_sterol;
        }

        public String getHigh_sterol_is_abnormal() {
            return high_sterol_is_abnormal;
        }

        public void setHigh_sterol_is_abnormal(String high_sterol_is_abnormal) {
            this.high_sterol_is_abnormal = high_sterol_is_abnormal;
        }

        public String getTotal_cholesterol() {
            return total_cholesterol;
        }

        public void setTotal_cholesterol(String total_cholesterol) {
            this.total_cholesterol = total_cholesterol;
        }

        public String getTotal_cholesterol_is_abnormal() {
            return total_cholesterol_is_abnormal;
        }

        public void setTotal_cholesterol_is_abnormal(String total_cholesterol_is_abnormal) {
            this.total_cholesterol_is_abnormal = total_cholesterol_is_abnormal;
        }

        /**
         * The remaining value and flag fields are declared after their accessors; field order has
         * no effect on how the accessors behave.
         */
        String weight;
        String temperature;
        String systolic_pressure;
        /**
         * triglyceride, low_sterol, high_sterol and total_cholesterol each pair with an
         * *_is_abnormal field just below, in the same way as the earlier measurements.
         */
        String triglyceride;
        String low_sterol;
        String high_sterol;
        String total_cholesterol;
        String id;
        String is_deleted;
        String create_time;
        String user_id;
        String temperature_is_abnormal;
        String total_cholesterol_is_abnormal;
        String triglyceride_is_abnormal;
        String low_sterol_is_abnormal;
        String high_sterol_is_abnormal;
    }
}
