/*
 * Holds drug stock figures: two counts as strings, a list of Test1 rows that include a drugDate,
 * and a list of Test rows without one. The block comment inside the class lays out the expected
 * JSON. Its keys kucunCount, expireCount, stockSomeTime and stockSomeNumber match the field names.
 */
package com.solrevik.doctor.data.doctor;

import java.util.List;

public class KuncunDetailInfo {

/*
    "kucunCount": 数量,
    "expireCount": 数量，
            "stockSomeTime":[
            "drugName": 药品名称,
            "drugNums": 入库数量,
            "drugDate": 有效期,
            "unit":单位
            ],
            "stockSomeNumber":[
            "drugName": 药品名称,
            "drugNums": 库存不足数量,
            "unit":单位
            ]*/
    String kucunCount;
    /**
     * Both counts are strings, so a caller that sums or compares them must parse first; for
     * example, "12" becomes the number 12.
     */
    String expireCount;
    /**
     * stockSomeTime uses Test1 because its rows carry drugDate. stockSomeNumber uses Test, whose
     * rows have only drugName, drugNums and unit.
     */
    List<Test1> stockSomeTime;
    /**
     * Inner, non-static class: creating a row with new needs an enclosing KuncunDetailInfo
     * instance.
     */
    public class Test1{
            String drugName;
            String drugNums;
            String unit;
            String drugDate;

        public String getDrugNums() {
            return drugNums;
        }

        public void setDrugNums(String drugNums) {
            this.drugNums = drugNums;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getDrugName() {
            return drugName;
        }

        public void setDrugName(String drugName) {
            this.drugName = drugName;
        }

        public String getDrugDate() {
            return drugDate;
        }

        public void setDrugDate(String drugDate) {
            this.drugDate = drugDate;
        }
    }

    List<Test> stockSomeNumber;
    /**
     * Test repeats three of Test1's fields instead of sharing a type with it, so a change to one
     * row shape does not carry over to the other.
     */
    public class Test{
            String drugName;
            String drugNums;
            String unit;

        public String getDrugNums() {
            return drugNums;
        }

        public void setDrugNums(String drugNums) {
            this.drugNums = drugNums;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getDrugName() {
            return drugName;
        }

        public void setDrugName(String drugName) {
            this.drugName = drugName;
        }
    }

    public String getExpireCount() {
        return expireCount;
    }

    public void setExpireCount(String expireCount) {
        this.expireCount = expireCount;
    }

    public String getKucunCount() {
        return kucunCount;
    }

    public void setKucunCount(String kucunCount) {
        this.kucunCount = kucunCount;
    }

    public List<Test1> getStockSomeTime() {
        return stockSomeTime;
    }

    public void setStockSomeTime(List<Test1> stockSomeTime) {
        this.stockSomeTime = stockSomeTime;
    }

    public List<Test> getStockSomeNumber() {
        return stockSomeNumber;
    }

    public void setStockSomeNumber(List<Test> stockSomeNumber) {
        this.stockSomeNumber = stockSomeNumber;
    }
}
