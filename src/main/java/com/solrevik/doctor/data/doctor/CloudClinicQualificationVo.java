package com.solrevik.doctor.data.doctor;

/**
 * 云诊所资质信息
 */
public class CloudClinicQualificationVo {
}
