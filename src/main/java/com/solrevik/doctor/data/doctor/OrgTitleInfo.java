/*
 * Id and organization name read through getters; nothing in this class assigns them.
 */
package com.solrevik.doctor.data.doctor;

public class OrgTitleInfo {

    String id;
    String orgName;

    public String getId() {
        return id;
    }

    public String getOrgName() {
        return orgName;
    }
}
