/*
 * Four pending-work counts read by Gson from the keys in the @SerializedName annotations:
 * unaccepted consultations, unused prescription orders, drugs awaiting delivery and health
 * products awaiting shipment.
 */
package com.solrevik.doctor.data.common;

import com.google.gson.annotations.SerializedName;

public class OrganizationOrderIndexVo {
    /**
     * Counts arrive as strings and are not parsed here; a missing key leaves the field null, so
     * numeric use needs a null check and a parse.
     */
    @SerializedName("noSingleNum")
    String noSingleNum;//未接诊单数
    @SerializedName("notConsumedNum")
    String notConsumedNum;//未使用的处方笺工单数
    @SerializedName("drugDeliveryNotShippedNum")
    String drugDeliveryNotShippedNum;//待送药
    @SerializedName("healthProductNotShippedNum")
    String healthProductNotShippedNum;//待发货保健品

    public String getNoSingleNum() {
        return noSingleNum;
    }

    public void setNoSingleNum(String noSingleNum) {
        this.noSingleNum = noSingleNum;
    }

    public String getNotConsumedNum() {
        return notConsumedNum;
    }

    public void setNotConsumedNum(String notConsumedNum) {
        this.notConsumedNum = notConsumedNum;
    }

    public String getDrugDeliveryNotShippedNum() {
        return drugDeliveryNotShippedNum;
    }

    public void setDrugDeliveryNotShippedNum(String drugDeliveryNotShippedNum) {
        this.drugDeliveryNotShippedNum = drugDeliveryNotShippedNum;
    }

    public String getHealthProductNotShippedNum() {
        return healthProductNotShippedNum;
    }

    public void setHealthProductNotShippedNum(String healthProductNotShippedNum) {
        this.healthProductNotShippedNum = healthProductNotShippedNum;
    }
}
