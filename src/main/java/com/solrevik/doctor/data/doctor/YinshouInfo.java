/*
 * Models a larger report split into revenue, distributed, outpatient, visitStatistics and workload
 * groups, plus a list of daily rows, with every value held as a String. Each group is a non-static
 * nested class with getters and setters. The outer object only holds references to the groups,
 * each null until set, so callers read a group first and then its fields. Nothing computes one
 * value from another; totals and rows are stored independently.
 */
package com.solrevik.doctor.data.doctor;

import java.util.List;

public class YinshouInfo {
    public YinshouInfo.visitStatistics getVisitStatistics() {
        return visitStatistics;
    }

    public void setVisitStatistics(YinshouInfo.visitStatistics visitStatistics) {
        this.visitStatistics = visitStatistics;
    }

    public YinshouInfo.workload getWorkload() {
        return workload;
    }

    public void setWorkload(YinshouInfo.workload workload) {
        this.workload = workload;
    }

    /**
     * These three group fields have package access, while visitStatistics is public and workload
     * is private. Every one also has a public getter and setter, so the modifiers matter only for
     * direct field access.
     */
    YinshouInfo.revenue revenue;
    YinshouInfo.distributed distributed;
    YinshouInfo.outpatient outpatient;

    /**
     * The field shares its name with its type; Java reads visitStatistics as the nested class in
     * type positions and as this field in expressions.
     */
    public visitStatistics visitStatistics;
    private workload workload;
    /**
     * Holds visit totals as three separate strings: overall visits, first diagnoses and return
     * visits. Nothing here checks that the last two add up to the first.
     */
    public  class visitStatistics {

        String sumVisit;
        String sumInitialDiagnosis;
        String sumReturnVisit;

        public String getSumVisit() {
            return sumVisit;
        }

        public void setSumVisit(String sumVisit) {
            this.sumVisit = sumVisit;
        }

        public String getSumInitialDiagnosis() {
            return sumInitialDiagnosis;
        }

        public void setSumInitialDiagnosis(String sumInitialDiagnosis) {
            this.sumInitialDiagnosis = sumInitialDiagnosis;
        }

        public String getSumReturnVisit() {
            return sumReturnVisit;
        }

        public void setSumReturnVisit(String sumReturnVisit) {
            this.sumReturnVisit = sumReturnVisit;
        }
    }
    /**
     * Adds sumRewards to the fields of YihuBaobiaoInfo.workload, but the two are distinct classes,
     * so a YihuBaobiaoInfo.workload cannot be passed where this one is expected.
     */
    public class workload {

        String sumAppointmentDoctor;
        String sumVisit;
        String sumPrescription;
        String sumDoorOrder;
        String sumOnlineConsulation;
        String sumDoctorArticles;
        String sumRewards;

        public String getSumAppointmentDoctor() {
            return sumAppointmentDoctor;
        }

        public void setSumAppointmentDoctor(String sumAppointmentDoctor) {
            this.sumAppointmentDoctor = sumAppointmentDoctor;
        }

        public String getSumVisit() {
            return sumVisit;
        }

        public void setSumVisit(String sumVisit) {
            this.sumVisit = sumVisit;
        }

        public String getSumPrescription() {
            return sumPrescription;
        }

        public void setSumPrescription(String sumPrescription) {
            this.sumPrescription = sumPrescription;
        }

        public String getSumDoorOrder() {
            return sumDoorOrder;
        }

        public void setSumDoorOrder(String sumDoorOrder) {
            this.sumDoorOrder = sumDoorOrder;
        }

        public String getSumOnlineConsulation() {
            return sumOnlineConsulation;
        }

        public void setSumOnlineConsulation(String sumOnlineConsulation) {
            this.sumOnlineConsulation = sumOnlineConsulation;
        }

        public String getSumDoctorArticles() {
            return sumDoctorArticles;
        }

        public void setSumDoctorArticles(String sumDoctorArticles) {
            this.sumDoctorArticles = sumDoctorArticles;
        }

        public String getSumRewards() {
            return sumRewards;
        }

        public void setSumRewards(String sumRewards) {
            this.sumRewards = sumRewards;
        }
    }
     /**
      * Per-day rows, kept in the order they were set or parsed and never sorted here; null until
      * set, so callers must check before iterating.
      */
     List<YinshouInfo.Test> list;

    public List<YinshouInfo.Test> getList() {
        return list;
    }

    public void setList(List<YinshouInfo.Test> list) {
        this.list = list;
    }

    /**
     * Returns the group reference itself, so changes made through it are seen by every holder of
     * this object.
     */
    public YinshouInfo.revenue getRevenue() {
        return revenue;
    }
    /**
     * One day's row: a day label, income and clinicIncome, then visit, initialDiagnosis and
     * returnVisit counts for the same day.
     */
    public class Test{
        String day;
        String income;
        String clinicIncome;

        /**
         * These visit counters are per day, while visitStatistics holds the overall totals;
         * nothing here keeps the two in step.
         */
        String visit;
        String initialDiagnosis;
        String returnVisit;

        public String getVisit() {
            return visit;
        }

        public void setVisit(String visit) {
            this.visit = visit;
        }

        public String getInitialDiagnosis() {
            return initialDiagnosis;
        }

        public void setInitialDiagnosis(String initialDiagnosis) {
            this.initialDiagnosis = initialDiagnosis;
        }

        public String getReturnVisit() {
            return returnVisit;
        }

        public void setReturnVisit(String returnVisit) {
            this.returnVisit = returnVisit;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getClinicIncome() {
            return clinicIncome;
        }

        public void setClinicIncome(String clinicIncome) {
            this.clinicIncome = clinicIncome;
        }
    }
    /**
     * This setter sits after the nested Test class, which has no effect in Java since member order
     * does not matter; it pairs with getRevenue above.
     */
    public void setRevenue(YinshouInfo.revenue revenue) {
        this.revenue = revenue;
    }

    public YinshouInfo.distributed getDistributed() {
        return distributed;
    }

    public void setDistributed(YinshouInfo.distributed distributed) {
        this.distributed = distributed;
    }

    public YinshouInfo.outpatient getOutpatient() {
        return outpatient;
    }

    public void setOutpatient(YinshouInfo.outpatient outpatient) {
        this.outpatient = outpatient;
    }

    /**
     * Ten fee categories, registeredFee through otherFee, kept as separate strings. No total is
     * stored, so a caller wanting the sum must parse and add all ten, treating null ones as
     * missing.
     */
    public class outpatient {

        String registeredFee;
        String examinationFee;
        String testFee;
        String westernFee;
        String chineseFee;
        String herbalFee;
        String therapyFee;
        String materialFee;
        String equipmentFee;
        String otherFee;

        public String getRegisteredFee() {
            return registeredFee;
        }

        public void setRegisteredFee(String registeredFee) {
            this.registeredFee = registeredFee;
        }

        public String getExaminationFee() {
            return examinationFee;
        }

        public void setExaminationFee(String examinationFee) {
            this.examinationFee = examinationFee;
        }

        public String getTestFee() {
            return testFee;
        }

        public void setTestFee(String testFee) {
            this.testFee = testFee;
        }

        public String getWesternFee() {
            return westernFee;
        }

        public void setWesternFee(String westernFee) {
            this.westernFee = westernFee;
        }

        public String getChineseFee() {
            return chineseFee;
        }

        public void setChineseFee(String chineseFee) {
            this.chineseFee = chineseFee;
        }

        public String getHerbalFee() {
            return herbalFee;
        }

        public void setHerbalFee(String herbalFee) {
            this.herbalFee = herbalFee;
        }

        public String getTherapyFee() {
            return therapyFee;
        }

        public void setTherapyFee(String therapyFee) {
            this.therapyFee = therapyFee;
        }

        public String getMaterialFee() {
            return materialFee;
        }

        public void setMaterialFee(String materialFee) {
            this.materialFee = materialFee;
        }

        public String getEquipmentFee() {
            return equipmentFee;
        }

        public void setEquipmentFee(String equipmentFee) {
            this.equipmentFee = equipmentFee;
        }

        public String getOtherFee() {
            return otherFee;
        }

        public void setOtherFee(String otherFee) {
            this.otherFee = otherFee;
        }
    }

    /**
     * Has the same fields as YihuBaobiaoInfo.revenue but is a distinct type.
     */
    public class revenue {

        String income;

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getClinicIncome() {
            return clinicIncome;
        }

        public void setClinicIncome(String clinicIncome) {
            this.clinicIncome = clinicIncome;
        }

        /**
         * Declared last, yet the accessors above already use it, because a field is visible
         * throughout its class body; an unset value reads as null.
         */
        String clinicIncome;

    }
    /**
     * Holds three income sources, patientReward, graphicConsultation and inviteRewards, as
     * strings; no field stores their total.
     */
    public class distributed {

        String patientReward;
        String graphicConsultation;
        String inviteRewards;

        public String getGraphicConsultation() {
            return graphicConsultation;
        }

        public void setGraphicConsultation(String graphicConsultation) {
            this.graphicConsultation = graphicConsultation;
        }

        public String getInviteRewards() {
            return inviteRewards;
        }

        public void setInviteRewards(String inviteRewards) {
            this.inviteRewards = inviteRewards;
        }

        public String getPatientReward() {
            return patientReward;
        }

        public void setPatientReward(String patientReward) {
            this.patientReward = patientReward;
        }



    }
}
