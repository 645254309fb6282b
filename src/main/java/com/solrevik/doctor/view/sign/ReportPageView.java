/*
 * Sign page with a single line giving how many patients the data holds.
 */
package com.solrevik.doctor.view.sign;

import android.content.Context;

import com.solrevik.doctor.data.sign.manager.SignManagerData;

import java.util.ArrayList;
import java.util.List;

/**
 * 签约统计：签约患者人数
 */
public class ReportPageView extends SignPageView {

    public ReportPageView(Context context) {
        super(context);
    }

    @Override
    protected List<String> lines(SignManagerData data) {
        List<String> lines = new ArrayList<>();
        // A null patient list counts as 0, so this line always appears.
        lines.add("签约患者：" + (data.getPatients() == null ? 0 : data.getPatients().size()) + "人");
        return lines;
    }
}
