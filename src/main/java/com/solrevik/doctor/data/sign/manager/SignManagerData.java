/*
 * Pairs one SignDoctorInfo with the list of SignPatientItemInfo patients and a signed flag. Both
 * objects are stored by reference and stay null until set.
 */
package com.solrevik.doctor.data.sign.manager;

import com.solrevik.doctor.blc.entity.BasicInfo;

import java.util.ArrayList;

/**
 * 签约管理列表
 */

public class SignManagerData extends BasicInfo {


	private SignDoctorInfo doctorInfo;

	/**
	 * The getter returns this same list, so changes made through it are shared.
	 */
	private ArrayList<SignPatientItemInfo> patients;

    /**
     * Defaults to false; it can be written here but not read through this class.
     */
    private boolean signed;

	public SignDoctorInfo getDoctorInfo() {
		return doctorInfo;
	}

	public void setDoctorInfo(SignDoctorInfo doctorInfo) {
		this.doctorInfo = doctorInfo;
	}

	public ArrayList<SignPatientItemInfo> getPatients() {
		return patients;
	}

	public void setPatients(ArrayList<SignPatientItemInfo> patients) {
		this.patients = patients;
	}

    public void setSigned(boolean signed) {
        this.signed = signed;
    }
}
