/*
 * Name and amount pair set once by the constructor and read through getters; amount is kept as a
 * String.
 */
package com.solrevik.doctor.data.doctor;

public class JinyinData {

    String name;
    String amount;

    public JinyinData(String name, String amount) {
        this.name = name;
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }
}
