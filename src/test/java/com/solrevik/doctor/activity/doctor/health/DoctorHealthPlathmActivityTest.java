/*
 * Exercises the health education screen opened with "from" 1 (clinic) or 2 (doctor), and the
 * article detail, publish, picker and library screens it leads to, against the rule's local
 * server. open() starts the screen and waits for its two tabs. page() reaches a tab's fragment
 * through the ViewPager adapter and waits until its list holds the expected number of rows.
 * laidOut() and title() lay a RecyclerView out so its view holders exist before rows are read or
 * clicked. Started screens are not run by Robolectric, so each test builds the next activity from
 * the started Intent, and it hands back results with receiveResult. Saved articles are checked in
 * the server's "articles" records.
 */
package com.solrevik.doctor.activity.doctor.health;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.ArticalDetailActivity;
import com.solrevik.doctor.activity.common.PublishTextActivity;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Health education from the workbench: the clinic's and the doctor's own articles, writing one, its detail and the library. */
@RunWith(RobolectricTestRunner.class)
public class DoctorHealthPlathmActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loggedIn() {
        // Every test runs as user 1001 with a token, stored before any activity is built.
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
    }

    private static View laidOut(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for positions that have not been laid out,
        // so the list is measured and laid out first, otherwise itemView would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The article list of the tab at index, once it holds rows. */
    private XRecyclerView page(Activity activity, int index, int rows) {
        // A fragment's view is null until the pager has attached it, so the wait checks for that
        // before reading its list.
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter();
        rule.idleUntil(() -> pages.getItem(index).getView() != null && ((XRecyclerView) pages.getItem(index).getView()
                .findViewById(R.id.lv_health_platform)).getAdapter().getItemCount() == rows);
        return pages.getItem(index).getView().findViewById(R.id.lv_health_platform);
    }

    private static String title(XRecyclerView list, int position) {
        // position + 1: the refresh header comes first
        return ((TextView) laidOut(list, position + 1).findViewById(R.id.tv_health_text_title)).getText().toString();
    }

    private DoctorHealthPlathmActivity open(int from) {
        DoctorHealthPlathmActivity health = Robolectric.buildActivity(DoctorHealthPlathmActivity.class,
                new Intent(app, DoctorHealthPlathmActivity.class).putExtra("from", from)).setup().get();
        // The tabs appear once the categories have loaded, and tab 1's text differs depending on
        // who opened the screen.
        rule.idleUntil(() -> ((TabLayout) health.findViewById(R.id.tab_layout)).getTabCount() == 2);
        return health;
    }

    @Test
    public void clinicAndDoctorEachSeeTheirOwnArticles() {
        // From 1, the clinic's categories and articles are shown, and page 0 holds one article.
        DoctorHealthPlathmActivity clinic = open(1);
        assertEquals("慢病管理", ((TabLayout) clinic.findViewById(R.id.tab_layout)).getTabAt(1).getText().toString());
        assertEquals("冬季慢病防护", title(page(clinic, 0, 1), 0));

        // From 2, the doctor's own categories and articles are shown.
        DoctorHealthPlathmActivity doctor = open(2);
        assertEquals("用药指导", ((TabLayout) doctor.findViewById(R.id.tab_layout)).getTabAt(1).getText().toString());
        assertEquals("按时服药", title(page(doctor, 0, 1), 0));
    }

    @Test
    public void doctorWritesAnArticleInAChosenCategory() {
        DoctorHealthPlathmActivity doctor = open(2);
        // save_button opens a popup, and its first item starts the publish screen.
        doctor.findViewById(R.id.save_button).performClick();
        RecyclerView menu = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.trm_recyclerview);
        laidOut(menu, 0).performClick();
        // getNextStartedActivity removes the intent it returns, so the following call yields only
        // what the next click starts.
        assertEquals(PublishTextActivity.class.getName(), shadowOf(doctor).getNextStartedActivity().getComponent().getClassName());
        // the 自己编写 row goes where the popup's item goes: the doctor's own categories and articles
        doctor.findViewById(R.id.zijibianxie).performClick();
        Intent intent = shadowOf(doctor).getNextStartedActivity();

        // The publish screen is built from the intent that the zijibianxie row started.
        PublishTextActivity publish = Robolectric.buildActivity(PublishTextActivity.class, intent).setup().get();
        publish.findViewById(R.id.save_button).performClick();
        // Saving is refused until a category has been chosen.
        assertEquals("请选择文章类别", ShadowToast.getTextOfLatestToast());
        publish.findViewById(R.id.tv_my_text).performClick();
        Intent pick = shadowOf(publish).getNextStartedActivity();
        assertEquals(ArticalClassActivity.class.getName(), pick.getComponent().getClassName());
        // The picker's answer is fed back with the same code 333 and extras that
        // ArticalClassActivityTest shows the picker returning, so the publish screen is not tested
        // against a live picker.
        shadowOf(publish).receiveResult(pick, 333, new Intent().putExtra("articalid", "12").putExtra("articalNAME", "用药指导"));
        ((TextView) publish.findViewById(R.id.et_text_title)).setText("饭后服药");
        ((TextView) publish.findViewById(R.id.et_edit_text)).setText("饭后半小时服用。");
        publish.findViewById(R.id.save_button).performClick();
        // Publishing is asynchronous, so the toast is checked only once the screen is finishing.
        rule.idleUntil(publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // A freshly opened screen reloads from the server, and tab 1 now holds two rows, with the
        // new article at index 1, which is adapter position 2.
        DoctorHealthPlathmActivity again = open(2);
        XRecyclerView list = page(again, 1, 2);
        assertEquals("饭后服药", title(list, 1));
        // the new article shows the day it was written
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date()),
                ((TextView) laidOut(list, 2).findViewById(R.id.tv_text_write_time)).getText().toString());
    }

    @Test
    public void theChooseRowOpensTheArticleLibrary() {
        DoctorHealthPlathmActivity doctor = open(2);
        // The xuanzewenz row starts the library and passes the screen's "from" value through
        // unchanged.
        doctor.findViewById(R.id.xuanzewenz).performClick();
        Intent intent = shadowOf(doctor).getNextStartedActivity();
        assertEquals(HealthTotalActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("from", 0));
    }

    @Test
    public void ownArticleOpensAndIsEditedInPlace() {
        DoctorHealthPlathmActivity doctor = open(2);
        XRecyclerView list = page(doctor, 0, 1);
        // Adapter position 1 is the first article, because position 0 is the refresh header.
        laidOut(list, 1).performClick();
        Intent intent = shadowOf(doctor).getNextStartedActivity();
        assertEquals(ArticalDetailActivity.class.getName(), intent.getComponent().getClassName());

        ArticalDetailActivity detail = Robolectric.buildActivity(ArticalDetailActivity.class, intent).setup().get();
        // The article body arrives from the server after the detail screen opens.
        rule.idleUntil(() -> "遵医嘱服药。".equals(((TextView) detail.findViewById(R.id.content)).getText().toString()));
        detail.findViewById(R.id.save_button).performClick();
        // On the detail screen, save_button starts the editor with the article's title and
        // category filled in.
        PublishTextActivity edit = Robolectric.buildActivity(PublishTextActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        rule.idleUntil(() -> "按时服药".equals(((TextView) edit.findViewById(R.id.et_text_title)).getText().toString()));
        assertEquals("用药指导", ((TextView) edit.findViewById(R.id.tv_my_text)).getText().toString());
        ((TextView) edit.findViewById(R.id.et_text_title)).setText("每天按时服药");
        edit.findViewById(R.id.save_button).performClick();
        rule.idleUntil(edit::isFinishing);
        // The record is looked up by the seeded id "32", so the new title shows that the existing
        // article changed. findFirst().get() throws if that record is missing.
        JsonObject article = rule.server().records("articles").stream().filter(a -> "32".equals(a.get("id").getAsString())).findFirst().get();
        assertEquals("每天按时服药", article.get("title").getAsString());
    }

    @Test
    public void libraryArticleIsSavedAsANewOwnArticle() {
        // The library is opened with "from" 2, as the workbench row passes it.
        HealthTotalActivity library = Robolectric.buildActivity(HealthTotalActivity.class,
                new Intent(app, HealthTotalActivity.class).putExtra("from", 2)).setup().get();
        rule.idleUntil(() -> ((TabLayout) library.findViewById(R.id.tab_layout)).getTabCount() == 2);
        XRecyclerView list = page(library, 0, 1);
        assertEquals("高血压饮食", title(list, 0));
        laidOut(list, 1).performClick();
        Intent intent = shadowOf(library).getNextStartedActivity();
        ArticalDetailActivity detail = Robolectric.buildActivity(ArticalDetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.save_button).performClick();
        Intent copy = shadowOf(detail).getNextStartedActivity();
        // The detail screen marks a library article with "artical_detail_from_class" 1 when it
        // hands it to the editor.
        assertEquals(1, copy.getIntExtra("artical_detail_from_class", 0));

        PublishTextActivity publish = Robolectric.buildActivity(PublishTextActivity.class, copy).setup().get();
        // The editor takes the library article's title before anything is typed.
        rule.idleUntil(() -> "高血压饮食".equals(((TextView) publish.findViewById(R.id.et_text_title)).getText().toString()));
        publish.findViewById(R.id.save_button).performClick();
        rule.idleUntil(publish::isFinishing);
        // The match requires a doctorUserId field as well as the title, which picks out the copy
        // saved for the doctor.
        assertTrue(rule.server().records("articles").stream().anyMatch(a -> a.has("doctorUserId")
                && "高血压饮食".equals(a.get("title").getAsString())));
    }
}
