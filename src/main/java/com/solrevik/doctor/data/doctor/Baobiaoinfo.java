/*
 * Holds a list of report rows, each with a doctorName and six more values (amount, shangmenNumber,
 * kepuNumber, zixunNumber, visitNumber, prescriptNumber). Every row value is a String, so callers
 * must parse these before adding or comparing them as numbers.
 */
package com.solrevik.doctor.data.doctor;

import java.util.List;

public class Baobiaoinfo {
    List<Test> list;

    /**
     * Returns null until setList or a parse fills the list, so callers should check for null
     * before iterating.
     */
    public List<Test> getList() {
        return list;
    }

    public void setList(List<Test> list) {
        this.list = list;
    }

    /**
     * Test is an inner class that is not static. Code outside Baobiaoinfo can create a row with
     * new only through an existing instance, as in report.new Test().
     */
    public class Test{
        String amount;
        String shangmenNumber;
        String kepuNumber;
        String zixunNumber;
        String visitNumber;
        String prescriptNumber;
        String doctorName;


        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getShangmenNumber() {
            return shangmenNumber;
        }

        public void setShangmenNumber(String shangmenNumber) {
            this.shangmenNumber = shangmenNumber;
        }

        public String getKepuNumber() {
            return kepuNumber;
        }

        public void setKepuNumber(String kepuNumber) {
            this.kepuNumber = kepuNumber;
        }

        public String getZixunNumber() {
            return zixunNumber;
        }

        public void setZixunNumber(String zixunNumber) {
            this.zixunNumber = zixunNumber;
        }

        public String getVisitNumber() {
            return visitNumber;
        }

        public void setVisitNumber(String visitNumber) {
            this.visitNumber = visitNumber;
        }

        public String getPrescriptNumber() {
            return prescriptNumber;
        }

        public void setPrescriptNumber(String prescriptNumber) {
            this.prescriptNumber = prescriptNumber;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }
    }
}
