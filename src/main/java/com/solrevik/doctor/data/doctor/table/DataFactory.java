/*
 * Builds a fixed in-memory list of fourteen Car objects, for example to fill a table without any
 * other data source.
 */
package com.solrevik.doctor.data.doctor.table;

import java.util.ArrayList;
import java.util.List;

public final class DataFactory {

    /**
     * The first constructor arguments run from 1 to 14 in list order. Every entry shares the same
     * second argument and the last two values, 0 and 25000; only the first and third arguments
     * differ, for example "mg" for car1 and "d" for car2. A new ArrayList is built on each call,
     * so one caller's changes do not reach the next call.
     */
    public static List<Car> createCarList() {
        Car car1 = new Car(1, "藿香正气水", "mg",0,25000);
        Car car2 = new Car(2, "藿香正气水", "d",0,25000);
        Car car3 = new Car(3, "藿香正气水", "mg",0,25000);
        Car car4 = new Car(4, "藿香正气水", "c",0,25000);
        Car car5 = new Car(5, "藿香正气水", "mg",0,25000);
        Car car6 = new Car(6, "藿香正气水", "v",0,25000);
        Car car7 = new Car(7, "藿香正气水", "mg",0,25000);
        Car car8 = new Car(8, "藿香正气水", "hg",0,25000);
        Car car9 = new Car(9, "藿香正气水", "ds",0,25000);
        Car car10 = new Car(10, "藿香正气水", "q",0,25000);
        Car car11 = new Car(11, "藿香正气水", "mg",0,25000);
        Car car12 = new Car(12, "藿香正气水", "mg",0,25000);
        Car car13 = new Car(13, "藿香正气水", "e",0,25000);
        Car car14 = new Car(14, "藿香正气水", "mg",0,25000);

        List<Car> cars = new ArrayList<>();
        cars.add(car1);
        cars.add(car2);
        cars.add(car3);
        cars.add(car4);
        cars.add(car5);
        cars.add(car6);
        cars.add(car7);
        cars.add(car8);
        cars.add(car9);
        cars.add(car10);
        cars.add(car11);
        cars.add(car12);
        cars.add(car13);
        cars.add(car14);

        return cars;
    }

}
