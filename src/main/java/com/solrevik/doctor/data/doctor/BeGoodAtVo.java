/*
 * Named item with a check flag that starts false, because the constructor sets only the name;
 * setCheck changes it afterward.
 */
package com.solrevik.doctor.data.doctor;

public class BeGoodAtVo {
    String name;
    boolean check;

    public BeGoodAtVo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
