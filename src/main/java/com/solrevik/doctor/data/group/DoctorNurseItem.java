package com.solrevik.doctor.data.group;

import com.solrevik.doctor.blc.entity.BasicInfo;

/**
 * 团队中的一名医生或护士（或申请人）：content 为姓名，title 为职称
 */
public class DoctorNurseItem extends BasicInfo {
}
