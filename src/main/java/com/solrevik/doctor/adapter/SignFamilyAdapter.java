/*
 * Shows each family member of a signed patient as one text row with the name and ID card number,
 * separated by two spaces.
 */
package com.solrevik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solrevik.doctor.data.sign.manager.SignPatientItemInfo;

import java.util.List;

/**
 * 签约人的家庭成员：姓名和身份证号
 */
public class SignFamilyAdapter extends ZkBaseAdapter<SignPatientItemInfo> {

    /**
     * Takes the list first and the context second, the reverse of the other adapters, and passes
     * them to the base in its order.
     */
    public SignFamilyAdapter(List<SignPatientItemInfo> members, Context context) {
        super(context, members);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return textRow(convertView, 30, 24, getData(position).getPatientName() + "  " + getData(position).getIdCard());
    }
}
