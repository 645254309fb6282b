package com.solrevik.doctor.activity.organization;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.MainActivity;
import com.solrevik.doctor.data.common.InstiMainItemData;
import com.solrevik.doctor.fragment.FragmentWork;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Opens a screen of the organisation area as the work table's menu grid does, for user 1001 of institution 2001. */
public final class OrgWorkMenu {
    private OrgWorkMenu() {
    }

    /** Logs user 1001 in, in organisation mode (doctor = false) or as a doctor. */
    public static Application login(boolean doctor) {
        Application app = RuntimeEnvironment.getApplication();
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
        PrefUtil.putString(app, "HOS_ID", "2001");
        PrefUtil.putBoolean(app, "CURRENT_ACCOUNT_DOCTOR", doctor);
        PrefUtil.putBoolean(app, PrefKeys.IS_ADMIN, !doctor);
        return app;
    }

    /** Taps the menu item of this type on the work table and starts the screen it opens. */
    public static Activity open(LocalServerRule rule, boolean doctor, int type) throws Exception {
        login(doctor);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentWork[] work = new FragmentWork[1];
        rule.idleUntil(() -> (work[0] = visibleWork(main)) != null);
        Field field = FragmentWork.class.getDeclaredField("gridAdapter");
        field.setAccessible(true);
        List<?> items = ((com.solrevik.doctor.adapter.common.DraggableGridViewAdapter) field.get(work[0])).getData();
        for (int i = 0; i < items.size(); i++) {
            if (((InstiMainItemData) items.get(i)).getType() == type) {
                work[0].onItemClick(null, items.get(i), i);
                Intent[] next = new Intent[1];
                rule.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
                return start(next[0]);
            }
        }
        throw new AssertionError("no menu item of type " + type);
    }

    /** Starts the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static FragmentWork visibleWork(MainActivity main) {
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentWork && fragment.isVisible()) return (FragmentWork) fragment;
        }
        return null;
    }

    /** What the local server answers now for this path and query (to see what a screen stored). */
    public static String server(String pathAndQuery) throws java.io.IOException {
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(System.getProperty("solrevik.server") + pathAndQuery).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** True when a shown TextView of the screen reads exactly this text. */
    public static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** Taps the list row that shows this text. */
    public static void clickRow(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        v.performClick();
    }

    public static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
