/*
 * Plain holder of eight totals, all kept as Strings, with a getter and a setter per field and no
 * logic between them. Because the values are text, any arithmetic or comparison needs parsing by
 * the caller, and an unset field reads as null rather than zero. With no @SerializedName
 * annotations, a field-based mapper such as Gson binds JSON keys equal to the field names exactly
 * as spelled.
 */
package com.solrevik.doctor.data.doctor;

public  class OrgJinInfo {

    String amountTotal;
    String profitTotal;
    /**
     * The three Insurance fields are independent values; nothing here sums them into amountTotal
     * or profitTotal.
     */
    String yuhangInsurance;
    String proInsurance;
    String receptionNumsTotal;
    String cityInsurance;
    String perRatioAmountTotal;
    String perTicketSalesTotal;

    public String getAmountTotal() {
        return amountTotal;
    }

    public void setAmountTotal(String amountTotal) {
        this.amountTotal = amountTotal;
    }

    public String getReceptionNumsTotal() {
        return receptionNumsTotal;
    }

    public void setReceptionNumsTotal(String receptionNumsTotal) {
        this.receptionNumsTotal = receptionNumsTotal;
    }

    public String getPerRatioAmountTotal() {
        return perRatioAmountTotal;
    }

    public void setPerRatioAmountTotal(String perRatioAmountTotal) {
        this.perRatioAmountTotal = perRatioAmountTotal;
    }

    public String getProfitTotal() {
        return profitTotal;
    }

    public void setProfitTotal(String profitTotal) {
        this.profitTotal = profitTotal;
    }

    public String getPerTicketSalesTotal() {
        return perTicketSalesTotal;
    }

    public void setPerTicketSalesTotal(String perTicketSalesTotal) {
        this.perTicketSalesTotal = perTicketSalesTotal;
    }

    public String getProInsurance() {
        return proInsurance;
    }

    public void setProInsurance(String proInsurance) {
        this.proInsurance = proInsurance;
    }

    public String getCityInsurance() {
        return cityInsurance;
    }

    public void setCityInsurance(String cityInsurance) {
        this.cityInsurance = cityInsurance;
    }

    public String getYuhangInsurance() {
        return yuhangInsurance;
    }

    public void setYuhangInsurance(String yuhangInsurance) {
        this.yuhangInsurance = yuhangInsurance;
    }
}
