/*
 * Holds a summary of three top-level String values plus a list of per-drug rows. Each row carries
 * a class type, drug name, two warning strings and a storage value. The outer object owns the
 * list, and the row type is an inner class of it. Plain getters and setters are the whole API, so
 * no call order is required.
 */
package com.solrevik.doctor.data.doctor;

import java.util.List;

public class Kuncunddnfo {

    String allyuexpire;
    String allyujing;
    String allzero;
    /**
     * Stays null until set, because nothing here starts it as an empty list, so callers must check
     * for null before iterating.
     */
    List<Test>kucunlist;

    public List<Test> getKucunlist() {
        return kucunlist;
    }

    public void setKucunlist(List<Test> kucunlist) {
        this.kucunlist = kucunlist;
    }

    public String getAllyuexpire() {
        return allyuexpire;
    }

    public void setAllyuexpire(String allyuexpire) {
        this.allyuexpire = allyuexpire;
    }

    public String getAllyujing() {
        return allyujing;
    }

    public void setAllyujing(String allyujing) {
        this.allyujing = allyujing;
    }

    public String getAllzero() {
        return allzero;
    }

    public void setAllzero(String allzero) {
        this.allzero = allzero;
    }

    /**
     * Non-static inner class, so creating a row in code needs an enclosing instance, written as
     * outer.new Test().
     */
    public class Test{
        String classType;
        String drugName;
        String validityWarning;
        String storageWarning;
        String storage;

        public String getClassType() {
            return classType;
        }

        public void setClassType(String classType) {
            this.classType = classType;
        }

        public String  getDrugName() {
            return drugName;
        }

        public void setDrugName(String drugName) {
            this.drugName = drugName;
        }

        public String  getValidityWarning() {
            return validityWarning;
        }

        public void setValidityWarning(String validityWarning) {
            this.validityWarning = validityWarning;
        }

        public String  getStorageWarning() {
            return storageWarning;
        }

        public void setStorageWarning(String storageWarning) {
            this.storageWarning = storageWarning;
        }

        public String  getStorage() {
            return storage;
        }

        public void setStorage(String storage) {
            this.storage = storage;
        }
    }

}
