/*
 * Holds one clinic income report as plain text values: revenue per channel (cash, city, province,
 * area, Alipay, WeChat, card), a pre-settlement doctor income, insurance and consultation-fee
 * income with their total and percent shares, and a list of per-day rows in the inner Test type.
 * Every value is a String, so nothing here parses, sums or checks them. Each getter returns what
 * the matching setter last stored, and null before that. Any total or percentage must be computed
 * by whoever fills the object.
 */
package com.solrevik.doctor.data.organization;

import java.util.List;

public class ClitYinshouInfo {
    String yuincome;//医生预结算收入/元
    String cashRevenue; //现金收入
    String cityRevenue; //市
    String provinceRevenue; //省
    String areaRevenue;
    String alipayRevenue;
    String weChatRevenue;
    String cardRevenue;
    /**
     * Per-day breakdown rows, null until setList is called. The getter returns the stored
     * reference itself, so changes made through it show up here.
     */
    List<Test> list;
    String day;//日期
    String insuranceIncome;//保险收入
    String income;//诊费结算收入
    /**
     * Not derived from insuranceIncome and income here. It stays whatever string was set, so it
     * can disagree with those two.
     */
    String sumIncome;//总收入
    /**
     * Percent shares are kept as text, and no format or range is enforced on them.
     */
    String insurancePercent;
    String incomePercent;

    public String getSumIncome() {
        return sumIncome;
    }

    public void setSumIncome(String sumIncome) {
        this.sumIncome = sumIncome;
    }

    public String getInsurancePercent() {
        return insurancePercent;
    }

    public void setInsurancePercent(String insurancePercent) {
        this.insurancePercent = insurancePercent;
    }

    public String getIncomePercent() {
        return incomePercent;
    }

    public void setIncomePercent(String incomePercent) {
        this.incomePercent = incomePercent;
    }

    public String getYuincome() {
        return yuincome;
    }

    public void setYuincome(String yuincome) {
        this.yuincome = yuincome;
    }

    public String getCashRevenue() {
        return cashRevenue;
    }

    public void setCashRevenue(String cashRevenue) {
        this.cashRevenue = cashRevenue;
    }

    public String getCityRevenue() {
        return cityRevenue;
    }

    public void setCityRevenue(String cityRevenue) {
        this.cityRevenue = cityRevenue;
    }

    public String getProvinceRevenue() {
        return provinceRevenue;
    }

    public void setProvinceRevenue(String provinceRevenue) {
        this.provinceRevenue = provinceRevenue;
    }

    public String getAreaRevenue() {
        return areaRevenue;
    }

    public void setAreaRevenue(String areaRevenue) {
        this.areaRevenue = areaRevenue;
    }

    public String getAlipayRevenue() {
        return alipayRevenue;
    }

    public void setAlipayRevenue(String alipayRevenue) {
        this.alipayRevenue = alipayRevenue;
    }

    public String getWeChatRevenue() {
        return weChatRevenue;
    }

    public void setWeChatRevenue(String weChatRevenue) {
        this.weChatRevenue = weChatRevenue;
    }

    public String getCardRevenue() {
        return cardRevenue;
    }

    public void setCardRevenue(String cardRevenue) {
        this.cardRevenue = cardRevenue;
    }

    public List<Test> getList() {
        return list;
    }

    public void setList(List<Test> list) {
        this.list = list;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getInsuranceIncome() {
        return insuranceIncome;
    }

    public void setInsuranceIncome(String insuranceIncome) {
        this.insuranceIncome = insuranceIncome;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }


    /**
     * Non-static inner class, so code that builds one directly needs an enclosing ClitYinshouInfo
     * instance, as in outer.new Test(). Its four fields mirror the top-level day and income fields
     * for a single day.
     */
    public class Test {
        String day;
        String insuranceIncome;
        String income;
        String sumIncome;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getInsuranceIncome() {
            return insuranceIncome;
        }

        public void setInsuranceIncome(String insuranceIncome) {
            this.insuranceIncome = insuranceIncome;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getSumIncome() {
            return sumIncome;
        }

        public void setSumIncome(String sumIncome) {
            this.sumIncome = sumIncome;
        }
    }
}
