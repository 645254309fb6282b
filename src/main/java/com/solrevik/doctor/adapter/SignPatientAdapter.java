/*
 * Lists patients from sign-up requests as checkable rows showing each name and sign status. Check
 * states are kept by position in checkStates, which is filled with false for every patient at
 * construction. The page reads and changes them through getCheckStates, and each row is drawn from
 * them.
 */
package com.solrevik.doctor.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.solrevik.doctor.data.sign.manager.SignPatientItemInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签约申请的患者，每项可勾选（开始都不勾选）
 */
public class SignPatientAdapter extends ZkBaseAdapter<SignPatientItemInfo> {
    /**
     * Keyed by list position, not by patient, so the states match the list only as long as its
     * order and size stay the same.
     */
    private final Map<Integer, Boolean> checkStates = new HashMap<>();

    public SignPatientAdapter(Context context, List<SignPatientItemInfo> patients) {
        super(context, patients);
        for (int i = 0; i < patients.size(); i++) {
            checkStates.put(i, false);
        }
    }

    public Map<Integer, Boolean> getCheckStates() {
        return checkStates;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView textView = new CheckedTextView(getContext());
        textView.setPadding(30, 24, 30, 24);
        TypedValue checkMark = new TypedValue();
        // Looks up the theme's multiple-choice indicator so the check mark matches the platform's
        // list style.
        getContext().getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorMultiple, checkMark, true);
        textView.setCheckMarkDrawable(checkMark.resourceId);
        textView.setText(getData(position).getPatientName() + "  " + getData(position).getSignStatus());
        // Boolean.TRUE.equals treats a missing key, such as a position past the starting list, as
        // unchecked.
        textView.setChecked(Boolean.TRUE.equals(checkStates.get(position)));
        return textView;
    }
}
