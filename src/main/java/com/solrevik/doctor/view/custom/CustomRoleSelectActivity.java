/*
 * Reuses the sex picker's list and result handling, replacing only the two choices with string
 * resources.
 */
package com.solrevik.doctor.view.custom;

import com.solrevik.doctor.R;

/**
 * 身份选择（医生或护士）：点击一项后以 sextypeContent 返回其文字
 */
public class CustomRoleSelectActivity extends CustomSexSelectActivity {

    @Override
    protected String[] items() {
        return new String[]{getString(R.string.doctor_name), getString(R.string.nurse_name)};
    }
}
