package com.solrevik.doctor.activity.secondpage;

import android.content.Intent;
import android.widget.TextView;

import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.thirdpage.SignApplicationInfo;
import com.solrevik.doctor.config.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Family-doctor signing: the doctor's signing card, and agreeing to one application. */
@RunWith(RobolectricTestRunner.class)
public class SignManagerActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Test
    public void showsTheSigningDoctor() {
        AppConfig.userId = 1001;
        SignManagerActivity sign = Robolectric.buildActivity(SignManagerActivity.class).setup().get();
        TextView hospital = (TextView) sign.findViewById(R.id.sign_doctor_name);
        rule.idleUntil(() -> hospital.getText().length() > 0);
        assertEquals("测试机构", hospital.getText().toString());
        assertEquals("全科", ((TextView) sign.findViewById(R.id.sign_doctor_title)).getText().toString());
    }

    @Test
    public void agreesToAnApplication() {
        Intent intent = new Intent().putExtra("SignedId", 8501L);
        SignApplicationInfo info = Robolectric.buildActivity(SignApplicationInfo.class, intent).setup().get();
        TextView name = (TextView) info.findViewById(R.id.name);
        rule.idleUntil(() -> "张三".equals(name.getText().toString()));
        info.findViewById(R.id.bt_agree_sign).performClick();
        rule.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("当前状态为："));
    }
}
