package com.solrevik.doctor.activity.organization.myclinit;

/**
 * “我的”页的设置，与 TempSettingActivity 相同
 */
public class ClinicMySettingActivity extends TempSettingActivity {
}
