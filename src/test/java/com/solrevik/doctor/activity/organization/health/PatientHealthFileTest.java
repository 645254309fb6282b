/*
 * Robolectric tests of the screens behind a patient's health file, each opened with the extras
 * that patient() builds: the patient id, the name 张三 and the phone 13900000001. They cover loading
 * and saving the basic file, the report tabs with read marking, the abnormal readings, a check
 * report with its PDF and analysis, and the basic file's choice pickers. Saves are checked in the
 * server's healthInfos, caseReports and reportAnalyses records, and screens that a tap starts are
 * built from the intent it recorded. pick() drives one picker round trip from a field of the file.
 */
package com.solrevik.doctor.activity.organization.health;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.organization.baobiao.ReportAccountHomeTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A patient's health file as PatientInfoActivity opens it (extra id = the patient's userId). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class PatientHealthFileTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void doctor() {
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        // Only a user and a token are seeded here; no HOS_ID is set.
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
    }

    private Intent patient(Class<?> screen, String id) {
        return new Intent(app, screen).putExtra("id", id).putExtra("name", "张三").putExtra("phone", "13900000001");
    }

    @Test
    public void basicFileLoadsAndSavesTheChangedName() {
        BasicFileActivity file = Robolectric.buildActivity(BasicFileActivity.class, patient(BasicFileActivity.class, "5001")).setup().get();
        EditText name = file.findViewById(R.id.ev_name);
        rule.idleUntil(() -> "张三".equals(name.getText().toString()));
        // The loaded file fills the sex field as 男.
        assertEquals("男", ((TextView) file.findViewById(R.id.tv_sex)).getText().toString());

        name.setText("张三丰");
        file.mRightButton.performClick();
        // Saving must change realName in the first healthInfos record to the edited 张三丰.
        rule.idleUntil(() -> "张三丰".equals(rule.server().records("healthInfos").get(0).get("realName").getAsString()));
        // 遗传史 is saved from its own field, as loaded
        assertEquals("糖尿病", rule.server().records("healthInfos").get(0).get("geneticHistory").getAsString());
    }

    @Test
    public void newFileWithoutANameIsNotSent() {
        BasicFileActivity file = Robolectric.buildActivity(BasicFileActivity.class, patient(BasicFileActivity.class, "5002")).setup().get();
        file.mRightButton.performClick();
        rule.idleUntil(() -> "请输入姓名".equals(ShadowToast.getTextOfLatestToast()));
        // With no name entered, saving stops at the toast and the record count stays at 1.
        assertEquals(1, rule.server().records("healthInfos").size());
    }

    @Test
    public void uploadedReportOpensAndIsMarkedRead() {
        Intent intent = patient(PatientCasesActivity.class, "5001").putExtra("common_model", 0);
        PatientCasesActivity cases = Robolectric.buildActivity(PatientCasesActivity.class, intent).setup().get();
        View pages = cases.findViewById(R.id.view_pager);
        // 每个标签页只列它那一类报告（体检、检查、病历）
        rule.idleUntil(() -> ReportAccountHomeTest.texts(cases.fragments.get(1).getView(), R.id.tv_describe, new ArrayList<>()).contains("检查报告：心电图正常"));
        View own = cases.fragments.get(0).getView();
        // The first tab lists exactly one description, its own 体检报告 entry.
        assertEquals(java.util.Arrays.asList("体检报告：血压偏高"), ReportAccountHomeTest.texts(own, R.id.tv_describe, new ArrayList<>()));

        ((RecyclerView) findList(own.findViewById(R.id.tv_describe))).findContainingItemView(own.findViewById(R.id.tv_describe)).performClick();
        // Tapping the row that holds the description starts UpdateReportActivity.
        Intent report = shadowOf(cases).getNextStartedActivity();
        assertEquals(UpdateReportActivity.class.getName(), report.getComponent().getClassName());
        // Opening the report is expected to set its IS_READ to "0" in the caseReports record.
        rule.idleUntil(() -> "0".equals(rule.server().records("caseReports").get(0).get("IS_READ").getAsString()));
        UpdateReportActivity detail = Robolectric.buildActivity(UpdateReportActivity.class, report).setup().get();
        assertEquals("体检报告：血压偏高", ((TextView) detail.findViewById(R.id.fdsfdsfsdf)).getText().toString());
    }

    private static View findList(View view) {
        while (!(view instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    @Test
    public void anomalyDetectionShowsThePatientAndHisAbnormalCount() {
        AnomalyDetectionActivity anomaly = Robolectric.buildActivity(AnomalyDetectionActivity.class, patient(AnomalyDetectionActivity.class, "5001")).setup().get();
        TextView name = anomaly.findViewById(R.id.message_title);
        rule.idleUntil(() -> "张三".equals(name.getText().toString()));
        // The abnormal count 2 appears among the tv_anomaly_time texts under the pager.
        assertTrue(ReportAccountHomeTest.texts(anomaly.findViewById(R.id.view_pager), R.id.tv_anomaly_time, new ArrayList<>()).contains("2"));
    }

    @Test
    public void checkReportIsAnalysedAndTheAnalysisSent() {
        ReportDetailActivity report = Robolectric.buildActivity(ReportDetailActivity.class, new Intent(app, ReportDetailActivity.class).putExtra("id", "92")).setup().get();
        EditText describe = report.findViewById(R.id.ev_describe);
        rule.idleUntil(() -> "血常规".equals(describe.getText().toString()));
        RecyclerView pdfs = report.findViewById(R.id.recyclerView1);
        // The report lists one PDF, and tapping it starts a page titled ct01.
        rule.idleUntil(() -> pdfs.getChildCount() == 1);
        pdfs.getChildAt(0).performClick();
        Intent pdf = shadowOf(report).getNextStartedActivity();
        assertEquals("ct01", pdf.getStringExtra("title"));
        HtmlViewReportActivity page = Robolectric.buildActivity(HtmlViewReportActivity.class, pdf).setup().get();
        // The web view loads the file under the address taken from the solrevik.server system
        // property, so a server at X gives X/upload/ct01.pdf.
        assertEquals(System.getProperty("solrevik.server") + "/upload/ct01.pdf", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        report.findViewById(R.id.btn_1).performClick();
        ReportAnalysisActivity analysis = Robolectric.buildActivity(ReportAnalysisActivity.class, shadowOf(report).getNextStartedActivity()).setup().get();
        analysis.findViewById(R.id.button).performClick();
        // Submitting with empty fields gives this toast. Once both fields are filled, the screen
        // finishes and the analysis record's repotr holds the report id 92.
        assertEquals("请填写分析信息", ShadowToast.getTextOfLatestToast());
        ((EditText) analysis.findViewById(R.id.text1)).setText("血红蛋白偏低");
        ((EditText) analysis.findViewById(R.id.text2)).setText("补铁，一月后复查");
        analysis.findViewById(R.id.button).performClick();
        rule.idleUntil(analysis::isFinishing);
        assertEquals("92", rule.server().records("reportAnalyses").get(0).get("repotr").getAsString());
    }

    /** Opens the picker behind this field of the file, taps this row (or none) and hands the choice back. */
    private SelectTypeActivity pick(BasicFileActivity file, int field, int row) {
        file.findViewById(field).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(file).getNextStartedActivityForResult();
        SelectTypeActivity select = Robolectric.buildActivity(SelectTypeActivity.class, pick.intent).setup().get();
        // A negative row returns the opened picker untouched, with no result sent back, so its
        // preselection or its rows can be inspected.
        if (row < 0) return select;
        ((RecyclerView) select.findViewById(R.id.recyclerView)).getChildAt(row).performClick();
        select.mRightButton.performClick();
        assertTrue(select.isFinishing());
        // The picker's result code and intent are delivered to the file as the answer to its
        // request, and that answer fills the field.
        shadowOf(file).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        return select;
    }

    @Test
    public void pickedChoicesFillTheFileAndAreSent() {
        BasicFileActivity file = Robolectric.buildActivity(BasicFileActivity.class, patient(BasicFileActivity.class, "5001")).setup().get();
        TextView marriage = file.findViewById(R.id.tv_Marriage);
        rule.idleUntil(() -> "已婚".equals(marriage.getText().toString()));
        assertEquals("the file's value is preselected", "本科", pick(file, R.id.tv_Education, -1).adapter.getSelectPosition().name);
        // Row 0 of the marriage picker is 未婚, which replaces the loaded 已婚.
        pick(file, R.id.tv_Marriage, 0);
        assertEquals("未婚", marriage.getText().toString());
        assertEquals("occupations show on their coloured cards", "公务员",
                ((TextView) pick(file, R.id.tv_work, -1).findViewById(R.id.tv_name)).getText().toString());
        // Row 1 of the sex picker is 女, which is saved as sex "1".
        pick(file, R.id.tv_sex, 1);
        assertEquals("女", ((TextView) file.findViewById(R.id.tv_sex)).getText().toString());
        file.mRightButton.performClick();
        rule.idleUntil(() -> "1".equals(rule.server().records("healthInfos").get(0).get("sex").getAsString()));
        assertEquals("未婚", rule.server().records("healthInfos").get(0).get("marriage").getAsString());
    }
}
