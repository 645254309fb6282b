/*
 * Holds a list of drug rows, each with name, unit, count and retail price kept as Strings; callers
 * must parse count and price before any math.
 */
package com.solrevik.doctor.data.doctor;

import java.util.List;

public class OrgYaoInfo {

    /**
     * The field and the inner class are both named data, which compiles because Java keeps type
     * and variable names apart. A field-based mapper reads the key data, not recordList, despite
     * the accessor names.
     */
    List<data> data;
    public class  data{

        String drugName;
        String drugUnit;
        String drugNums;
        String retailPrice;

        public String getDrugName() {
            return drugName;
        }

        public void setDrugName(String drugName) {
            this.drugName = drugName;
        }

        public String getDrugUnit() {
            return drugUnit;
        }

        public void setDrugUnit(String drugUnit) {
            this.drugUnit = drugUnit;
        }

        public String getDrugNums() {
            return drugNums;
        }

        public void setDrugNums(String drugNums) {
            this.drugNums = drugNums;
        }

        public String getRetailPrice() {
            return retailPrice;
        }

        public void setRetailPrice(String retailPrice) {
            this.retailPrice = retailPrice;
        }
    }

    public List<OrgYaoInfo.data> getRecordList() {
        return data;
    }

    public void setRecordList(List<OrgYaoInfo.data> recordList) {
        this.data = recordList;
    }
}
