/*
 * Declares no members of its own and carries only what BasicInfo provides.
 */
package com.solrevik.doctor.data.team.entity;

import com.solrevik.doctor.blc.entity.BasicInfo;

public class DoctorGoupInfo extends BasicInfo {
}
