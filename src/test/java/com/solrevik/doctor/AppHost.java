package com.solrevik.doctor;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solrevik.doctor.view.wheel.WheelView;
import com.tortedex.bluetoothsdk.util.BlueToothLeService;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import localserver.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host here: starts the local server replacement, then the app from its launcher
 * activity, and follows a steps file (-Dsteps=FILE), one step a line:
 * start [activity class], click ID|TEXT, hold ID|TEXT, type ID TEXT|@smsCodes:PHONE, enter ID, back, scroll ID N, pick FILE, wait MS,
 * show [name], push received|opened|message KEY=VALUE... (KEY: a JPush extra, e.g. notification_title, alert, extra, message),
 * camera TEXT (the open camera sees a QR code holding TEXT).
 * A TEXT is taken as written; ID#N or TEXT#N names the Nth shown view with that id or text.
 * Each shown screen prints its activity, visible texts and the toasts since the last show, and is saved as
 * target/screens/NN-name.png. With -Dbluetooth.standin.meter=KIND the Bluetooth adapter is on and every LE scan
 * (the adapter's and BluetoothLeScanner's) finds that meter, advertising what it would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = {OpenCamera.class, AppHost.PageLoads.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    /** An activity on the stack; when started for a result, the activity waiting for it and the request. */
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        Activity caller;
        final Intent request;

        Entry(ActivityController<? extends Activity> controller, Activity caller, Intent request) {
            this.controller = controller;
            this.caller = caller;
            this.request = request;
        }
    }

    /** The phone's gallery: GET_CONTENT and PICK come to it, and a `pick` step chooses a file in it. */
    public static class Gallery extends Activity {
    }

    /** The media store as far as a picked file goes: its row (DATA holds its path) and its bytes. */
    public static class Media extends ContentProvider {
        private final List<File> files = new ArrayList<>();

        Uri add(File file) {
            files.add(file);
            return ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), files.size());
        }

        private File file(Uri uri) {
            return files.get((int) ContentUris.parseId(uri) - 1);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection : new String[]{MediaStore.MediaColumns.DATA});
            cursor.newRow().add(MediaStore.MediaColumns.DATA, file(uri).getAbsolutePath()).add(MediaStore.MediaColumns.DISPLAY_NAME, file(uri).getName());
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Robolectric's WebView, which by itself never tells its client a page finished: here each page it loads does, as on a phone. */
    @Implements(WebView.class)
    public static class PageLoads extends ShadowWebView {
        public PageLoads() {
            performSuccessfulPageLoadClientCallbacks();
        }
    }

    private final Deque<Entry> stack = new ArrayDeque<>();
    private Media media;
    private Set<Object> scans = new HashSet<>();
    private BluetoothDevice meter;
    private byte[] advertised;
    private LocalServer server;
    private int shots;
    private int notifications;
    private int shownToasts;

    @Test
    public void run() throws Exception {
        // Frames come 16 ms apart as the clock moves, as on a phone, so an endless animation lets idling end.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // A Spinner tells its listener once, from layout, as on a phone (Robolectric's own shadow would tell it twice).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        server = new LocalServer("stubs/localserver/seed", "stubs/localserver/routes");
        System.setProperty("solrevik.server", "http://127.0.0.1:" + server.start(0));
        if (System.getProperty("bluetooth.standin.meter") != null) meterOn();
        // The user has allowed what the manifest asks for, so no permission prompt comes up.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        galleryOn();
        try {
            List<String> lines = Files.readAllLines(new File(System.getProperty("steps", "steps/start.txt")).toPath());
            for (String line : lines) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                step(line.split("\\s", 3));
                follow();
            }
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
            server.stop();
        }
    }

    private void step(String[] s) throws Exception {
        switch (s[0]) {
            case "start":
                launch(s.length > 1 ? new Intent(RuntimeEnvironment.getApplication(), Class.forName(s[1]))
                        : RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()), -1);
                break;
            case "click":
                tap(find(s.length > 2 ? s[1] + " " + s[2] : s[1]));
                break;
            case "hold":
                hold(find(s.length > 2 ? s[1] + " " + s[2] : s[1]));
                break;
            case "type":
                ((TextView) find(s[1])).setText(s.length > 2 ? typed(s[2]) : "");
                break;
            case "enter":
                enter((TextView) find(s[1]));
                break;
            case "back":
                key(root(), KeyEvent.KEYCODE_BACK);
                break;
            case "scroll":
                scroll(find(s[1]), Integer.parseInt(s[2]));
                break;
            case "pick":
                top().setResult(Activity.RESULT_OK, new Intent().setData(media.add(new File(s[1]))));
                top().finish();
                break;
            case "push":
                push(s[1], s.length > 2 ? s[2] : "");
                break;
            case "camera":
                if (!OpenCamera.show(root(), s.length > 2 ? s[1] + " " + s[2] : s[1])) System.out.println("  (no camera previews)");
                break;
            case "wait":
                // what finishes or starts while waiting is followed at once, as the system would
                for (long end = System.currentTimeMillis() + Long.parseLong(s[1]); System.currentTimeMillis() < end; follow()) idle(50);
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

    /** A tap: the nearest clickable view from v up takes it (a disabled one does nothing); a row of a list clicks its item. */
    private void tap(View v) {
        ViewGroup pager = v instanceof ViewPager ? (ViewGroup) v : null;
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            int finger = pager.getScrollX() + pager.getWidth() / 2; // lands on the page under the pager's middle
            if (pager.getChildAt(i).getLeft() <= finger && finger < pager.getChildAt(i).getRight()) v = pager.getChildAt(i);
        }
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.isClickable()) {
                if (p.isEnabled()) p.performClick();
                return;
            }
            if (p.getParent() instanceof AdapterView && !(p.getParent() instanceof Spinner)) {
                AdapterView<?> list = (AdapterView<?>) p.getParent();
                int position = list.getPositionForView(p);
                if (list.isEnabled()) list.performItemClick(p, position, list.getItemIdAtPosition(position));
                return;
            }
        }
    }

    /**
     * A long press: the nearest view from v up that takes a touch (clickable or long-clickable) takes it: its long click, and a
     * long click its listener leaves untaken (or none) ends as a tap on release, as on a phone; a row of a list long-clicks its item.
     */
    private void hold(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.isClickable() || p.isLongClickable()) {
                if (p.isEnabled() && !(p.isLongClickable() && p.performLongClick()) && p.isClickable()) p.performClick();
                return;
            }
            if (p.getParent() instanceof AdapterView && !(p.getParent() instanceof Spinner)) {
                AdapterView<?> list = (AdapterView<?>) p.getParent();
                int position = list.getPositionForView(p);
                long id = list.getItemIdAtPosition(position);
                AdapterView.OnItemLongClickListener listener = list.isLongClickable() ? list.getOnItemLongClickListener() : null;
                if (list.isEnabled() && !(listener != null && listener.onItemLongClick(list, p, position, id))) list.performItemClick(p, position, id);
                return;
            }
        }
    }

    /** Brings row n of a list, page n of a pager, or the point n pixels down a scroll view, into view. */
    private void scroll(View v, int n) {
        if (v instanceof AbsListView) ((AbsListView) v).setSelection(n);
        else if (v instanceof RecyclerView) ((RecyclerView) v).scrollToPosition(n);
        else if (v instanceof ViewPager) ((ViewPager) v).setCurrentItem(n, false); // at once, as a finished swipe leaves it
        else if (v instanceof WheelView) turn((WheelView) v, n);
        else v.scrollTo(0, n);
    }

    /** Turns a wheel to item n as a finger would: drags it slowly, watching the middle row, and lets go when n is there. */
    private void turn(WheelView wheel, int n) {
        long down = SystemClock.uptimeMillis(), t = down;
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int moves = 0; wheel.getCurrentItem() != n && moves < 2000; moves++) {
            y += wheel.getCurrentItem() < n ? -8 : 8;
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, t += 40, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Presses and lets go of a key on v. */
    private void key(View v, int code) {
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /** The keyboard's action key on a focused field, as the IME presses it: the field's action (search, done...), or enter where it takes none. */
    private void enter(TextView field) {
        EditorInfo info = new EditorInfo();
        field.requestFocus();
        InputConnection input = field.onCreateInputConnection(info);
        if ((info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) key(field, KeyEvent.KEYCODE_ENTER);
        else input.performEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
    }

    /** Sends the broadcast JPush sends for a notification received or opened or a custom message, with the given extras. */
    private void push(String kind, String extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(kind.equals("received") ? JPushInterface.ACTION_NOTIFICATION_RECEIVED
                : kind.equals("opened") ? JPushInterface.ACTION_NOTIFICATION_OPENED : JPushInterface.ACTION_MESSAGE_RECEIVED)
                .addCategory(app.getPackageName()).setPackage(app.getPackageName());
        if (!kind.equals("message")) intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, ++notifications);
        for (String pair : extras.split("\\s+(?=\\w+=)")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) intent.putExtra((String) JPushInterface.class.getField("EXTRA_" + kv[0].toUpperCase()).get(null), kv[1]);
        }
        app.sendBroadcast(intent);
    }

    /** Installs the gallery (for any typed request, and for a content Uri with no type) and the media store that answers for what is picked in it. */
    private void galleryOn() throws Exception {
        ComponentName gallery = new ComponentName(RuntimeEnvironment.getApplication(), Gallery.class);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gallery);
        for (int typed = 0; typed < 2; typed++) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
            filter.addAction(Intent.ACTION_PICK);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            if (typed == 1) filter.addDataType("*/*");
            else filter.addDataScheme(ContentResolver.SCHEME_CONTENT);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gallery, filter);
        }
        media = Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    /**
     * Turns the adapter on and lets the Bluetooth stand-in service be bound, as the system would for the meter. The meter
     * advertises its name and, the blood-lipid meter (Cholesterol) behind its iGate bridge, iGate's service id.
     */
    private void meterOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        meter = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        String name = System.getProperty("bluetooth.standin.meter");
        shadowOf(meter).setName(name);
        ByteBuffer record = ByteBuffer.allocate(62).order(ByteOrder.LITTLE_ENDIAN);
        record.put((byte) (name.length() + 1)).put((byte) 0x09).put(name.getBytes(StandardCharsets.US_ASCII));
        if (name.equals("Cholesterol")) {
            UUID iGate = UUID.fromString("C14D2C0A-401F-B7A9-841F-E2E93B80F631");
            record.put((byte) 17).put((byte) 0x07).putLong(iGate.getLeastSignificantBits()).putLong(iGate.getMostSignificantBits());
        }
        advertised = record.array();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, BlueToothLeService.class), new ComponentName(app, BlueToothLeService.class),
                Robolectric.setupService(BlueToothLeService.class).onBind(null));
    }

    /** Each scan started since the last look (the adapter's own or BluetoothLeScanner's) hears the meter's advertisement. */
    private void advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Set<Object> now = new HashSet<>(shadowOf(adapter).getLeScanCallbacks());
        now.addAll(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks());
        for (Object scan : now) {
            if (scans.contains(scan)) continue;
            if (scan instanceof ScanCallback) ((ScanCallback) scan).onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                    new ScanResult(meter, ScanRecord.parseFromBytes(advertised), -50, SystemClock.elapsedRealtimeNanos()));
            else ((BluetoothAdapter.LeScanCallback) scan).onLeScan(meter, -50, advertised);
        }
        scans = now;
    }

    private void launch(Intent intent, int requestCode) throws Exception {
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
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) for (Entry e : stack) e.controller.get().finish();
        Entry below = stack.peek();
        if (below != null) below.controller.pause();
        // FLAG_ACTIVITY_FORWARD_RESULT: the new activity answers the one waiting for below's result, instead of below.
        boolean forward = below != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0;
        stack.push(new Entry(Robolectric.buildActivity(cls, new Intent(intent)).setup(),
                forward ? below.caller : requestCode >= 0 && below != null ? below.controller.get() : null, forward ? below.request : intent));
        if (forward) below.caller = null;
        if (below != null) below.controller.stop();
    }

    /** Starts what the app started and drops finished activities, as the system would. */
    private void follow() throws Exception {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null) {
            launch(next.intent, next.requestCode);
            idle(0);
        }
        for (Entry e : new ArrayList<>(stack)) {
            if (e != stack.peek() && e.controller.get().isFinishing()) {
                stack.remove(e);
                result(e);
                e.controller.destroy();
            }
        }
        while (!stack.isEmpty() && top().isFinishing()) {
            Entry e = stack.pop();
            e.controller.pause();
            if (!stack.isEmpty()) stack.peek().controller.restart();
            result(e);
            if (!stack.isEmpty()) stack.peek().controller.resume();
            e.controller.stop().destroy();
        }
    }

    /** Hands a finished activity's result to the activity that started it for one. */
    private void result(Entry e) {
        if (e.caller == null || e.caller.isDestroyed()) return;
        ShadowActivity done = shadowOf(e.controller.get());
        shadowOf(e.caller).receiveResult(e.request, done.getResultCode(), done.getResultIntent());
    }

    private Activity top() {
        return stack.peek().controller.get();
    }

    /** Lets the main looper (at least one frame, the top window laid out) and the app's network threads run for about ms milliseconds; gives open popups a window and lets meter scans find the meter. */
    private void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(16, Math.min(ms, 50))));
            if (!stack.isEmpty()) laidOut();
            if (ms > 0) Thread.sleep(50);
            PopupWindow popup = popup();
            if (popup != null && !popup.getContentView().getRootView().isAttachedToWindow()) {
                top().getWindowManager().addView(popup.getContentView().getRootView(), new WindowManager.LayoutParams());
            }
            if (meter != null) advertise();
        } while (System.currentTimeMillis() < end);
    }

    /** The window on top: the newest open popup or dialog of the top activity (or of no activity), else the activity's. */
    private View root() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && onTop(dialogs.get(i).getContext())) return dialogs.get(i).getWindow().getDecorView();
        }
        PopupWindow popup = popup();
        return popup != null ? popup.getContentView().getRootView() : top().getWindow().getDecorView();
    }

    /** The top activity's open popup; Robolectric records it without giving it a window, which idle() then adds. */
    private PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() && onTop(popup.getContentView().getContext()) ? popup : null;
    }

    private boolean onTop(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
        return !(context instanceof Activity) || !stack.isEmpty() && context == top();
    }

    /**
     * The window on top laid out on the screen (1080x1920), as the next frame would: lists then hold their shown rows.
     * A window's own size (a dialog's width, a wrapped height) is kept, as the window manager keeps it.
     */
    private View laidOut() {
        View decor = root();
        ViewGroup.LayoutParams window = decor.getLayoutParams() instanceof WindowManager.LayoutParams ? decor.getLayoutParams()
                : new WindowManager.LayoutParams();
        decor.measure(spec(window.width, 1080), spec(window.height, 1920));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        return decor;
    }

    private static int spec(int size, int screen) {
        return size >= 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(screen, size == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY);
    }

    /** The view named by an id or text, or its Nth by ID#N or TEXT#N. */
    private View find(String key) {
        String[] named = key.split("#(?=\\d+$)");
        int n = named.length > 1 ? Integer.parseInt(named[1]) : 1;
        int id = top().getResources().getIdentifier(named[0], "id", top().getPackageName());
        View v = id != 0 ? search(named[0], id, n) : null;
        if (v == null) v = search(named[0], 0, n);
        if (v == null) throw new IllegalStateException("no view " + key + " on " + top().getClass().getSimpleName());
        return v;
    }

    /** The nth shallowest shown view with the id (with id 0: the text), so a screen's own view comes before one in its rows. */
    private View search(String text, int id, int n) {
        Deque<View> queue = new ArrayDeque<>();
        queue.add(root());
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (!v.isShown()) continue;
            if ((id != 0 ? v.getId() == id : v instanceof TextView && text.contentEquals(((TextView) v).getText())) && --n == 0) return v;
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) queue.add(((ViewGroup) v).getChildAt(i));
        }
        return null;
    }

    private void texts(View v, StringBuilder out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(" | ").append(((TextView) v).getText());
        if (v instanceof CompoundButton) out.append(((CompoundButton) v).isChecked() ? " [on]" : " [off]");
        if (v instanceof WebView && shadowOf((WebView) v).getLastLoadedUrl() != null) out.append(" | [page] ").append(shadowOf((WebView) v).getLastLoadedUrl());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private void show(String name) throws Exception {
        View decor = laidOut();
        StringBuilder out = new StringBuilder();
        texts(decor, out);
        System.out.println("[screen] " + top().getClass().getName() + (decor != top().getWindow().getDecorView() ? " (a dialog or popup over it)" : "") + out);
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (Toast toast : toasts.subList(shownToasts, toasts.size())) System.out.println("[toast] " + ReflectionHelpers.getField(shadowOf(toast), "text"));
        shownToasts = toasts.size();
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        Canvas screen = new Canvas(bitmap);
        screen.translate((1080 - decor.getWidth()) / 2f, (1920 - decor.getHeight()) / 2f); // a smaller window sits in the middle
        decor.draw(screen);
        File file = new File("target/screens", String.format("%02d-%s.png", ++shots, name));
        file.getParentFile().mkdirs();
        try (FileOutputStream png = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("  saved " + file);
    }
}


