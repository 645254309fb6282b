package com.solrevik.doctor.data.organization;

import com.github.mikephil.charting.c.a_2;
import com.github.mikephil.charting.d.d;
import com.github.mikephil.charting.d.f;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.i.j;

import java.text.DecimalFormat;

/**
 * Keeps at most one decimal and appends the suffix given to the constructor. For example, 12.34f
 * with "%" gives "12.3%", and 5.0f gives "5%".
 */
public class ValueFormatter implements  d,f {
    private DecimalFormat mFormat;
    String format;
    public ValueFormatter(String s) {
        format=s;
        mFormat=new DecimalFormat("######.#");
        // format values to at most 1 decimal digit
    }

    /**
     * Returns a new instance on each call, because DecimalFormat is not thread-safe.
     */
    public static DecimalFormat getDecimalFormat(){
        return new DecimalFormat("######.#");
    }
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, j viewPortHandler) {
        return mFormat.format(value)+format;
    }

    /**
     * Gives the same output as the other overload.
     */
    @Override
    public String getFormattedValue(float value, a_2 axis) {
        return mFormat.format(value)+format;
    }
}
