/*
 * Each row is built once by a constructor and then read by the table adapters and comparators;
 * only name can change afterward, through setName.
 */
package com.solrevik.doctor.data.doctor.table;

/**
 * One row of a report table. Each constructor fills the fields of one table shape; the others
 * keep their defaults.
 */
public class Car {

    private int paiMing;
    private String name;
    private String danwei;
    private int power;
    private double price;
    private double money;
    private double money1;
    private double money2;
    private double money3;
    private double money4;
    private double money5;
    private String kkk;

    /** 统计项与数量 */
    public Car(String name, int paiMing) {
        this.name = name;
        this.paiMing = paiMing;
    }

    /** 序号、药品名称、单位、数量、单价；金额为数量乘单价 */
    public Car(int paiMing, String name, String danwei, int power, double price) {
        this.paiMing = paiMing;
        this.name = name;
        this.danwei = danwei;
        this.power = power;
        this.price = price;
        // power is widened to double before multiplying, e.g. power 3 and price 2.5 give money
        // 7.5; money is fixed here and is not recomputed later.
        this.money = power * price;
    }

    /** 药品名称、单位、库存量 */
    public Car(String name, String danwei, double money) {
        this.name = name;
        this.danwei = danwei;
        this.money = money;
    }

    /** 药品名称、单位、库存量、有效期 */
    public Car(String name, String danwei, double money, String kkk) {
        // Delegates to the three-argument constructor so name, unit and money are set in one
        // place, then adds kkk.
        this(name, danwei, money);
        this.kkk = kkk;
    }

    public Car(String name, double money, double money1) {
        this.name = name;
        this.money = money;
        this.money1 = money1;
    }

    public Car(String name, double money, double money1, double money2) {
        this(name, money, money1);
        this.money2 = money2;
    }

    /** 日期、接诊人数、初诊、复诊 */
    public Car(String name, int paiMing, double money, double money1) {
        // Java picks the overload from the static type of the second argument: new Car("a", 5,
        // 1.0, 2.0) reaches this int constructor and sets paiMing 5, while new Car("a", 5.0, 1.0,
        // 2.0) reaches the one that sets money2.
        this(name, money, money1);
        this.paiMing = paiMing;
    }

    /** 姓名、营收、接诊、处方、上门、咨询、科普 */
    public Car(String name, double money, double money1, double money2, double money3, double money4, double money5) {
        // Chains through the four- and three-argument double constructors, so money through money2
        // are set there and only money3 to money5 here.
        this(name, money, money1, money2);
        this.money3 = money3;
        this.money4 = money4;
        this.money5 = money5;
    }

    public int getPaiMing() {
        return paiMing;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDanwei() {
        return danwei;
    }

    public int getPower() {
        return power;
    }

    public double getPrice() {
        return price;
    }

    public double getMoney() {
        return money;
    }

    public double getMoney1() {
        return money1;
    }

    public double getMoney2() {
        return money2;
    }

    public double getMoney3() {
        return money3;
    }

    public double getMoney4() {
        return money4;
    }

    public double getMoney5() {
        return money5;
    }

    public String getKkk() {
        return kkk;
    }
}
