package com.solrevik.doctor.data;

import com.solrevik.doctor.blc.entity.BasicInfo;

/**
 * 团队中的一名医生或护士
 */
public class DoctorOrNurseInfo extends BasicInfo {
}
