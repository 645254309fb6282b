package com.solrevik.doctor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import localserver.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host here: starts the local server replacement, then the app from its launcher
 * activity, and follows a steps file (-Dsteps=FILE), one step a line:
 * start [activity class], click ID|TEXT, type ID TEXT|@smsCodes:PHONE, back, wait MS, show [name].
 * Each shown screen prints its activity and visible texts and is saved as target/screens/NN-name.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private LocalServer server;
    private int shots;

    @Test
    public void run() throws Exception {
        server = new LocalServer("stubs/localserver/seed", "stubs/localserver/routes");
        System.setProperty("solrevik.server", "http://127.0.0.1:" + server.start(0));
        try {
            List<String> lines = Files.readAllLines(new File(System.getProperty("steps", "steps/start.txt")).toPath());
            for (String line : lines) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                step(line.split("\\s+", 3));
                follow();
            }
        } finally {
            server.stop();
        }
    }

    private void step(String[] s) throws Exception {
        switch (s[0]) {
            case "start":
                launch(s.length > 1 ? new Intent(RuntimeEnvironment.getApplication(), Class.forName(s[1]))
                        : RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
                break;
            case "click":
                find(s.length > 2 ? s[1] + " " + s[2] : s[1]).performClick();
                break;
            case "type":
                ((TextView) find(s[1])).setText(s.length > 2 ? typed(s[2]) : "");
                break;
            case "back":
                top().onBackPressed();
                break;
            case "wait":
                idle(Long.parseLong(s[1]));
                break;
            case "show":
                show(s.length > 1 ? s[1] : top().getClass().getSimpleName());
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + s[0]);
        }
        idle(0);
    }

    /** "@smsCodes:PHONE" or "@captchaCodes:PHONE" types the code the server sent to that phone, as its owner reads it. */
    private String typed(String text) {
        if (!text.startsWith("@")) return text;
        String[] code = text.substring(1).split(":");
        return server.lastCode(code[0], code[1]);
    }

    private void launch(Intent intent) throws Exception {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("  (no activity for " + intent + ")");
                return;
            }
            name = info.activityInfo.name;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        System.out.println("  -> " + cls.getSimpleName());
        stack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Starts what the app started and drops finished activities, as the system would. */
    private void follow() throws Exception {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            launch(next);
            idle(0);
        }
        while (!stack.isEmpty() && top().isFinishing()) {
            stack.pop().pause().stop().destroy();
            if (!stack.isEmpty()) stack.peek().restart().resume();
        }
    }

    private Activity top() {
        return stack.peek().get();
    }

    /** Lets the main looper and the app's network threads run for about ms milliseconds. */
    private void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(ms, 50)));
            if (ms > 0) Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private View find(String key) {
        int id = top().getResources().getIdentifier(key, "id", top().getPackageName());
        View v = id != 0 ? root().findViewById(id) : null;
        if (v == null) v = byText(root(), key);
        if (v == null) throw new IllegalStateException("no view " + key + " on " + top().getClass().getSimpleName());
        return v;
    }

    private View byText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void texts(View v, StringBuilder out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(" | ").append(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private void show(String name) throws Exception {
        View decor = root();
        StringBuilder out = new StringBuilder();
        texts(decor, out);
        System.out.println("[screen] " + top().getClass().getName() + out);
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens", String.format("%02d-%s.png", ++shots, name));
        file.getParentFile().mkdirs();
        try (FileOutputStream png = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("  saved " + file);
    }
}
