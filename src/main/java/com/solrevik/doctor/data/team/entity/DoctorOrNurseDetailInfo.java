/*
 * Adds nothing to DoctorOrNurseInfo; it only gives that data a separate type.
 */
package com.solrevik.doctor.data.team.entity;

import com.solrevik.doctor.data.DoctorOrNurseInfo;

public class DoctorOrNurseDetailInfo extends DoctorOrNurseInfo{

}
