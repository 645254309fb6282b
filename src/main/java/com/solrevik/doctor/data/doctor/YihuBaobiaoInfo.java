/*
 * Groups a report into three parts, revenue, visit and workload, each a nested class of String
 * counters with getters and setters. The outer object only holds references to the three parts, so
 * any of them stays null until set. Every number is kept as text, so summing or charting needs
 * parsing by the caller. YinshouInfo uses the same group names with different fields, and the two
 * sets of nested types are distinct classes that cannot be assigned to each other.
 */
package com.solrevik.doctor.data.doctor;

public class YihuBaobiaoInfo
{

    /**
     * Each field shares its name with its type. Java allows this because type names and variable
     * names live in separate namespaces, so revenue in a type position means the nested class.
     */
    revenue revenue;
    visit visit;
    workload workload;

    public workload getWorkload() {
        return workload;
    }

    public void setWorkload(workload workload) {
        this.workload = workload;
    }

    public revenue getRevenue() {
        return revenue;
    }

    public void setRevenue(revenue revenue) {
        this.revenue = revenue;
    }

    public visit getVisit() {
        return visit;
    }

    public void setVisit(visit visit) {
        this.visit = visit;
    }




    /**
     * Non-static inner classes need an enclosing YihuBaobiaoInfo, created in code as outer.new
     * visit().
     */
    public  class visit{

        String sumReturnVisit;
        String sumInitialDiagnosis;
        String sumVisit;

        public String getSumReturnVisit() {
            return sumReturnVisit;
        }

        public void setSumReturnVisit(String sumReturnVisit) {
            this.sumReturnVisit = sumReturnVisit;
        }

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
    }
    public  class revenue{

        String income;
        String clinicIncome;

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
    public class workload {

        String sumAppointmentDoctor;
        /**
         * This sumVisit belongs to the workload group and is separate from visit.sumVisit; nothing
         * here keeps the two equal.
         */
        String sumVisit;
        String sumPrescription;
        String sumDoorOrder;
        String sumOnlineConsulation;
        String sumDoctorArticles;


        public String getSumDoctorArticles() {
            return sumDoctorArticles;
        }

        public void setSumDoctorArticles(String sumDoctorArticles) {
            this.sumDoctorArticles = sumDoctorArticles;
        }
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
    }
}
