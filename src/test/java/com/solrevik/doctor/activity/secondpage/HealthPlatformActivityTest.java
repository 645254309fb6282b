/*
 * Covers the native article screens against the local server with userId 1001.
 * HealthPlatformActivity lists a class's articles above a footer and deletes one after a confirm
 * dialog. HealthTextInfoActivity shows an article and opens PublishTextActivity to edit it, and
 * HealthSelectGroupActivity pushes an article to chosen patients. PublishTextActivity, reached
 * through writeNew, saves new articles under the class picked on a wheel dialog, including a newly
 * added class. Assertions read the server's nativeArticles and articlePushes records, relying on
 * their order: 6202 sits at index 1, and new articles are appended.
 */
package com.solrevik.doctor.activity.secondpage;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.fourthpage.MyHealthTextActivity;
import com.solrevik.doctor.activity.fourthpage.PublishTextActivity;
import com.solrevik.doctor.activity.thirdpage.HealthSelectGroupActivity;
import com.solrevik.doctor.activity.thirdpage.HealthTextInfoActivity;
import com.solrevik.doctor.config.AppConfig;
import com.solrevik.doctor.view.wheel.WheelViewText;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Articles of the older native version: the class's articles, deleting one, an article's detail and edit, writing one under the class picked on the wheel, pushing it to patients. */
@RunWith(RobolectricTestRunner.class)
public class HealthPlatformActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Before
    public void logIn() {
        AppConfig.userId = 1001;
    }

    @Test
    public void listsTheClassesArticlesAndOpensOne() {
        HealthPlatformActivity platform = Robolectric.buildActivity(HealthPlatformActivity.class).setup().get();
        ListView list = (ListView) platform.findViewById(R.id.lv_health_platform);
        // The adapter's count includes the footer, so subtracting footer views gives the number of
        // articles, 2 here.
        rule.idleUntil(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 2);
        ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
        // A row's first child shows the title, two spaces and a number. Clicking it starts the
        // detail with the first article's id, 6201, as articalid.
        assertEquals("高血压的日常管理  12", ((TextView) row.getChildAt(0)).getText().toString());
        row.getChildAt(0).performClick();
        Intent next = shadowOf(platform).getNextStartedActivity();
        assertEquals(HealthTextInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6201, next.getIntExtra("articalid", 0));
    }

    @Test
    public void deletesAnArticleAfterConfirming() {
        HealthPlatformActivity platform = Robolectric.buildActivity(HealthPlatformActivity.class).setup().get();
        ListView list = (ListView) platform.findViewById(R.id.lv_health_platform);
        rule.idleUntil(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 2);
        ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(2).performClick();
        // 确认框的关闭图标和两个按钮都有可点的大小，按钮各有其字
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        // Idling runs the dialog's pending layout, so getHeight returns real sizes.
        shadowOf(Looper.getMainLooper()).idle();
        // 48 dp converted to pixels with the screen density. At density 2.0, for example, each
        // control must be at least 96 px tall.
        float tappable = 48 * platform.getResources().getDisplayMetrics().density;
        for (int id : new int[] {R.id.iv_cancel, R.id.bt_cancle, R.id.bt_confirm}) {
            assertTrue(confirm.findViewById(id).getHeight() >= tappable);
        }
        assertEquals("取消", ((TextView) confirm.findViewById(R.id.bt_cancle)).getText().toString());
        assertEquals("删除", ((TextView) confirm.findViewById(R.id.bt_confirm)).getText().toString());
        // Confirming deletes 6201, leaving one row on screen and only 6202 on the server.
        confirm.findViewById(R.id.bt_confirm).performClick();
        rule.idleUntil(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 1);
        List<JsonObject> left = rule.server().records("nativeArticles");
        assertEquals(1, left.size());
        assertEquals("6202", left.get(0).get("id").getAsString());
    }

    @Test
    public void detailShowsTheArticleAndEditsIt() {
        AppConfig.userId = 1001;
        Intent intent = new Intent().putExtra("articalid", 6202);
        HealthTextInfoActivity detail = Robolectric.buildActivity(HealthTextInfoActivity.class, intent).setup().get();
        TextView title = (TextView) detail.findViewById(R.id.textView8);
        // The title stays empty until the detail request returns.
        rule.idleUntil(() -> title.getText().length() > 0);
        assertEquals("糖尿病患者的运动", title.getText().toString());

        detail.findViewById(R.id.editbutton).performClick();
        // The intent the detail started is fed to PublishTextActivity. The title is already filled
        // when setup returns, while the class label needs a wait for the class list.
        PublishTextActivity edit = Robolectric.buildActivity(PublishTextActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TextView editTitle = (TextView) edit.findViewById(R.id.et_text_title);
        assertEquals("糖尿病患者的运动", editTitle.getText().toString());
        rule.idleUntil(() -> "慢病管理".equals(((TextView) edit.findViewById(R.id.tv_my_text)).getText().toString()));
        editTitle.setText("糖尿病患者怎样运动");
        edit.findViewById(R.id.save_button).performClick();
        rule.idleUntil(edit::isFinishing);
        // Saving rewrites the title of record index 1, article 6202, rather than adding a new one.
        assertEquals("糖尿病患者怎样运动", rule.server().records("nativeArticles").get(1).get("title").getAsString());
    }

    @Test
    public void pushesTheArticleToChosenPatients() {
        Intent intent = new Intent().putExtra("articalid", 6201);
        HealthSelectGroupActivity select = Robolectric.buildActivity(HealthSelectGroupActivity.class, intent).setup().get();
        ExpandableListView groups = (ExpandableListView) select.findViewById(R.id.elv_select_patient_expandable);
        // The adapter is set once the patient groups load. onChildClick for group 0, child 1 picks
        // the second patient of the first group.
        rule.idleUntil(() -> groups.getExpandableListAdapter() != null);
        groups.expandGroup(0);
        ((com.solrevik.doctor.adapter.PatientGroupAdapter2) groups.getExpandableListAdapter()).onChildClick(groups, null, 0, 1, 0);
        select.findViewById(R.id.bt_tuisong).performClick();
        rule.idleUntil(select::isFinishing);
        List<JsonObject> pushes = rule.server().records("articlePushes");
        assertEquals("6201", pushes.get(0).get("articleId").getAsString());
        // patientIds is a comma-terminated list, so one chosen patient, 7002, gives "7002,".
        assertEquals("7002,", pushes.get(0).get("patientIds").getAsString());
    }

    /** Opens the writing screen from 我的文章's add button, once its article class has loaded. */
    private PublishTextActivity writeNew() {
        MyHealthTextActivity mine = Robolectric.buildActivity(MyHealthTextActivity.class).setup().get();
        mine.findViewById(R.id.bt_add_text).performClick();
        PublishTextActivity publish = Robolectric.buildActivity(PublishTextActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        TextView type = (TextView) publish.findViewById(R.id.tv_my_text);
        // Waiting for the first class's label means the class list has arrived, so the wheel used
        // in later tests has its items.
        rule.idleUntil(() -> "慢病管理".equals(type.getText().toString()));
        return publish;
    }

    @Test
    public void writesAnArticleThenChoosesItsPatients() {
        PublishTextActivity publish = writeNew();
        ((TextView) publish.findViewById(R.id.et_text_title)).setText("春季养生");
        ((TextView) publish.findViewById(R.id.et_edit_text)).setText("早睡早起。");
        // The new article is the last record. With no class picked, it takes the first class,
        // 6101.
        publish.findViewById(R.id.save_button).performClick();
        rule.idleUntil(publish::isFinishing);
        List<JsonObject> articles = rule.server().records("nativeArticles");
        JsonObject added = articles.get(articles.size() - 1);
        assertEquals("春季养生", added.get("title").getAsString());
        assertEquals("6101", added.get("classId").getAsString());
        // After saving, the screen starts the patient picker with the id the server gave the new
        // article.
        Intent next = shadowOf(publish).getNextStartedActivity();
        assertEquals(HealthSelectGroupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(added.get("id").getAsInt(), next.getIntExtra("articalid", 0));
    }

    @Test
    public void articleGoesUnderTheClassTurnedToOnTheWheel() {
        PublishTextActivity publish = writeNew();
        // Tapping the class label opens the wheel dialog. Turning it to item 1 alone is enough for
        // the save to use the second class, 6102.
        publish.findViewById(R.id.tv_my_text).performClick();
        ((WheelViewText) ShadowDialog.getLatestDialog().findViewById(R.id.wv_choose)).setCurrentItem(1);
        ((TextView) publish.findViewById(R.id.et_text_title)).setText("春季饮食");
        publish.findViewById(R.id.save_button).performClick();
        rule.idleUntil(publish::isFinishing);
        List<JsonObject> articles = rule.server().records("nativeArticles");
        assertEquals("6102", articles.get(articles.size() - 1).get("classId").getAsString());
    }

    @Test
    public void addsAnArticleClassFromTheTypePicker() {
        PublishTextActivity publish = writeNew();
        TextView type = (TextView) publish.findViewById(R.id.tv_my_text);
        type.performClick();
        ((WheelViewText) ShadowDialog.getLatestDialog().findViewById(R.id.wv_choose)).setCurrentItem(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_create_type).performClick();
        android.app.Dialog add = ShadowDialog.getLatestDialog();
        ((TextView) add.findViewById(R.id.et_text_input)).setText("膳食");
        add.findViewById(R.id.bt_confirm).performClick();
        // the classes reloaded after the add show the first one again
        rule.idleUntil(() -> "慢病管理".equals(type.getText().toString()));
        // After the reload, wheel item 2 is the new class, after the two existing ones.
        type.performClick();
        ((WheelViewText) ShadowDialog.getLatestDialog().findViewById(R.id.wv_choose)).setCurrentItem(2);
        ((TextView) publish.findViewById(R.id.et_text_title)).setText("鱼肉怎样吃");
        publish.findViewById(R.id.save_button).performClick();
        rule.idleUntil(publish::isFinishing);

        // The platform opens on the first class's two articles. onItemClick at position 2 switches
        // to the third class, the new one. Its only article is the one just saved, shown with the
        // number 0.
        HealthPlatformActivity platform = Robolectric.buildActivity(HealthPlatformActivity.class).setup().get();
        ListView list = (ListView) platform.findViewById(R.id.lv_health_platform);
        rule.idleUntil(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 2);
        platform.onItemClick(null, null, 2, 2);
        rule.idleUntil(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 1);
        ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
        assertEquals("鱼肉怎样吃  0", ((TextView) row.getChildAt(0)).getText().toString());
    }
}
