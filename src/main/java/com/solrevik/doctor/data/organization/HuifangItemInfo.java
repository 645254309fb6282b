/*
 * Read-only record of one patient entry with nine String fields: id, name, sex, age, picture,
 * phone, reception type, disease name and type. Age is kept as text, and nothing here assigns the
 * fields, so any value not supplied reads as null.
 */
package com.solrevik.doctor.data.organization;

public class HuifangItemInfo {

    String patientId;
    String name;
    String sex;
    String age;
    String image;
    String phone;
    String receptType;
    String diseaseName;
    String type;

    public String getPatientId() {
        return patientId;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getImage() {
        return image;
    }

    public String getPhone() {
        return phone;
    }

    public String getReceptType() {
        return receptType;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public String getType() {
        return type;
    }
}
