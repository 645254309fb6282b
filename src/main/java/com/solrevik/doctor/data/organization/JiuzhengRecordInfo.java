/*
 * Serves two response shapes. The four top-level strings describe a single visit, while the public
 * data list carries entries of the inner data type. Nothing here assigns the fields, so whichever
 * shape was not supplied leaves its fields null.
 */
package com.solrevik.doctor.data.organization;

import java.util.List;

/**
 * One visit record (VisitingRecord rows), or the page of follow-up entries in data
 * (patientVisitList).
 */
public class JiuzhengRecordInfo {

    String receptType;
    String gmtCreate;
    String diseaseName;
    String path;
    public List<data> data;

    public String getReceptType() {
        return receptType;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public String getPath() {
        return path;
    }

    /**
     * This is a non-static inner class, so constructing an instance needs an enclosing
     * JiuzhengRecordInfo object.
     */
    public class data {
        String id;
        String patientId;
        String type;
        String gmtCreate;
        String content;

        public String getId() {
            return id;
        }

        public String getPatientId() {
            return patientId;
        }

        public String getType() {
            return type;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public String getContent() {
            return content;
        }
    }
}
