/*
 * Groups sales rows into seven named lists, each row holding a salesName, a sales figure and a
 * salesIncome figure, all as strings. The class also carries a temp list and an int type. Nothing
 * here links either of them to the seven lists, so whichever caller sets them decides what they
 * hold.
 */
package com.solrevik.doctor.data.doctor;

import java.util.List;

public class ClintiXiaoshouInfo {
    List<Test> salesDoctor;
    List<Test> salesHealth;
    List<Test> salesWest;
    List<Test> salesCn;
    List<Test> salesCp;
    List<Test> salesStuff;
    List<Test> salesServe;
    /**
     * temp uses the same row type as the seven sales lists, so any of those lists can be assigned
     * to it without conversion.
     */
    List<Test> temp;
    /**
     * An unset type reads as 0.
     */
    int type;

    public List<Test> getTemp() {
        return temp;
    }

    public void setTemp(List<Test> temp) {
        this.temp = temp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Test> getSalesDoctor() {
        return salesDoctor;
    }

    public void setSalesDoctor(List<Test> salesDoctor) {
        this.salesDoctor = salesDoctor;
    }

    public List<Test> getSalesHealth() {
        return salesHealth;
    }

    public void setSalesHealth(List<Test> salesHealth) {
        this.salesHealth = salesHealth;
    }

    public List<Test> getSalesWest() {
        return salesWest;
    }

    public void setSalesWest(List<Test> salesWest) {
        this.salesWest = salesWest;
    }

    public List<Test> getSalesCn() {
        return salesCn;
    }

    public void setSalesCn(List<Test> salesCn) {
        this.salesCn = salesCn;
    }

    public List<Test> getSalesCp() {
        return salesCp;
    }

    public void setSalesCp(List<Test> salesCp) {
        this.salesCp = salesCp;
    }

    public List<Test> getSalesStuff() {
        return salesStuff;
    }

    public void setSalesStuff(List<Test> salesStuff) {
        this.salesStuff = salesStuff;
    }

    public List<Test> getSalesServe() {
        return salesServe;
    }

    public void setSalesServe(List<Test> salesServe) {
        this.salesServe = salesServe;
    }

    /**
     * Inner, non-static class: creating a row with new needs an enclosing ClintiXiaoshouInfo
     * instance.
     */
    public class Test{
        String salesName;
        String sales;
        String salesIncome;

        public String getSalesName() {
            return salesName;
        }

        public void setSalesName(String salesName) {
            this.salesName = salesName;
        }

        public String getSales() {
            return sales;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public String getSalesIncome() {
            return salesIncome;
        }

        public void setSalesIncome(String salesIncome) {
            this.salesIncome = salesIncome;
        }
    }
}
