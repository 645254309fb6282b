/*
 * Four String fields read through getters only; cost and profit are text, so sums need parsing by
 * the caller.
 */
package com.solrevik.doctor.data.doctor;

public class OrgXiaoshouInfo {

    String name;
    String mx;
    String cost;
    String profit;

    public String getName() {
        return name;
    }

    public String getMx() {
        return mx;
    }

    public String getCost() {
        return cost;
    }

    public String getProfit() {
        return profit;
    }
}
