package com.solrevik.doctor.data.organization;

/**
 * 我的云诊所信息
 */
public class MineHospitalVo {
}
