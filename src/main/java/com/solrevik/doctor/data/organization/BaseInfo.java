/*
 * Holds one person's profile and health record as twenty-three String fields covering identity,
 * demographics, measurements, blood group and medical histories. Fields are package-private with
 * getters only, and nothing in this class assigns them, so any value not supplied stays null.
 */
package com.solrevik.doctor.data.organization;

public class BaseInfo {

    /**
     * No serialization annotations are present, so anything that fills these fields by name must
     * use exactly these spellings, such as fatblood and rh.
     */
    String id;
    String avatar;
    String realName;
    String sex;
    String birthday;
    /**
     * Measurements such as weight, bloodPress, glycemic and temperature are kept as text, so
     * callers must parse them and cope with null or non-numeric values.
     */
    String weight;
    String bloodPress;
    String glycemic;
    String temperature;
    String fatblood;
    String bloodType;
    String rh;
    String others;
    String drugAllergyHistory;
    String familyHistory;
    String pastHistory;
    String geneticHistory;
    String medicalInsurance;
    String address;
    String education;
    String profession;
    String nation;
    String marriage;

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRealName() {
        return realName;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getWeight() {
        return weight;
    }

    public String getBloodPress() {
        return bloodPress;
    }

    public String getGlycemic() {
        return glycemic;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getFatblood() {
        return fatblood;
    }

    public String getBloodType() {
        return bloodType;
    }

    public String getRh() {
        return rh;
    }

    public String getOthers() {
        return others;
    }

    public String getDrugAllergyHistory() {
        return drugAllergyHistory;
    }

    public String getFamilyHistory() {
        return familyHistory;
    }

    public String getPastHistory() {
        return pastHistory;
    }

    public String getGeneticHistory() {
        return geneticHistory;
    }

    public String getMedicalInsurance() {
        return medicalInsurance;
    }

    public String getAddress() {
        return address;
    }

    public String getEducation() {
        return education;
    }

    public String getProfession() {
        return profession;
    }

    public String getNation() {
        return nation;
    }

    public String getMarriage() {
        return marriage;
    }
}
