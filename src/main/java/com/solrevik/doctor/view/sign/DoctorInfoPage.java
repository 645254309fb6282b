/*
 * Sign page that shows the signed doctor's details as four lines, in this order: name, hospital,
 * department and phone. Each line becomes one TextView in SignPageView.setData.
 */
package com.solrevik.doctor.view.sign;

import android.content.Context;

import com.solrevik.doctor.data.sign.manager.SignDoctorInfo;
import com.solrevik.doctor.data.sign.manager.SignManagerData;

import java.util.ArrayList;
import java.util.List;

/**
 * 签约医生的信息
 */
public class DoctorInfoPage extends SignPageView {

    public DoctorInfoPage(Context context) {
        super(context);
    }

    @Override
    protected List<String> lines(SignManagerData data) {
        List<String> lines = new ArrayList<>();
        SignDoctorInfo info = data.getDoctorInfo();
        // With no doctor info the page shows no rows at all.
        if (info != null) {
            lines.add(info.getDoctorName());
            lines.add(info.getHospital());
            lines.add(info.getDepartment());
            lines.add(info.getPhone());
        }
        return lines;
    }
}
