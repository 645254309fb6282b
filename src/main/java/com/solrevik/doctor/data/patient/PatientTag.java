/*
 * Mutable pair of a name and a checked flag. The no-argument constructor leaves name null and
 * checked false, while the two-argument one sets both at once.
 */
package com.solrevik.doctor.data.patient;

/**
 * 一个标签：名称和是否选中
 */
public class PatientTag {
    private String name;
    private boolean checked;

    public PatientTag() {
    }

    public PatientTag(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
