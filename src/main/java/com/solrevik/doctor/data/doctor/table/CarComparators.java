/*
 * Static factories that each return a new anonymous Comparator, so every call allocates a fresh,
 * stateless instance that can be handed to the table for one column.
 */
package com.solrevik.doctor.data.doctor.table;

import java.util.Comparator;

/**
 * Column comparators of the report tables, each ascending on one field of {@link Car}.
 */
public final class CarComparators {

    private CarComparators() {
        //no instance
    }

    public static Comparator<Car> getCarNameComparator() {
        return new Comparator<Car>() {
            @Override
            public int compare(Car car1, Car car2) {
                // String.valueOf turns a null name into the text "null", so a null name sorts as
                // that word instead of throwing, e.g. after "apple" and before "zinc".
                return String.valueOf(car1.getName()).compareTo(String.valueOf(car2.getName()));
            }
        };
    }

    public static Comparator<Car> getCarPaiMingComparator() {
        return new Comparator<Car>() {
            @Override
            public int compare(Car car1, Car car2) {
                // Negative when car1 has the smaller value, e.g. 2 - 5 gives -3, placing rank 2
                // first.
                return car1.getPaiMing() - car2.getPaiMing();
            }
        };
    }

    public static Comparator<Car> getCarPowerComparator() {
        return new Comparator<Car>() {
            @Override
            public int compare(Car car1, Car car2) {
                return car1.getPower() - car2.getPower();
            }
        };
    }

    public static Comparator<Car> getCarPriceComparator() {
        return new Comparator<Car>() {
            @Override
            public int compare(Car car1, Car car2) {
                // Double.compare orders -0.0 before 0.0 and puts NaN after every other value,
                // which plain < and > would not.
                return Double.compare(car1.getPrice(), car2.getPrice());
            }
        };
    }

    public static Comparator<Car> getCarMoneyComparator() {
        return new Comparator<Car>() {
            @Override
            public int compare(Car car1, Car car2) {
                return Double.compare(car1.getMoney(), car2.getMoney());
            }
        };
    }

    public static Comparator<Car> getCarMoney1Comparator() {
        return new Comparator<Car>() {
            @Override
            public int compare(Car car1, Car car2) {
                return Double.compare(car1.getMoney1(), car2.getMoney1());
            }
        };
    }
}
