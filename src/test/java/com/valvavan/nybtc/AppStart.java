/*
 * launchIntent picks the activity, the extras loop fills its Intent, and Robolectric sets it up.
 * settle then alternates looper time with real sleeps, switches to each activity the current one
 * starts, and taps the policy consent whenever its dialog shows. The activity settle returns is
 * the one reported: printTexts walks its decor view and each still-showing dialog, the latest
 * toast is appended, and writePng draws the same decor view. Every step reads Robolectric's shared
 * shadow records, and the server is stopped in finally even when a step throws.
 */
package com.valvavan.nybtc;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.valvavan.nybtc.constant.URLAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test: the default test run leaves it out; start.sh runs it). Starts the
 * stand-in server, then the app as Android would: the manifest's Application, then the launcher
 * Activity (agreeing to the privacy policy on the way, as a new user does), or the Activity named by -Dapp.activity with extras from -Dapp.extras (k=v,k:int=3,
 * k:bool=true). The server listens at the app's setting nybtc.server. Lets it settle, prints the
 * texts the screen shows (open dialogs' and the last toast too, also into screen.txt beside the
 * PNG) and writes the screen to -Dapp.png; -Dapp.log=true prints the app's log.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Boolean.getBoolean is true only when the property reads "true", case ignored; otherwise
        // the app's log stays hidden.
        if (Boolean.getBoolean("app.log")) ShadowLog.stream = System.out;
        // The port comes from URLAPI.HOST, so the app's requests to its configured host reach this
        // server.
        StubServer server = new StubServer(URI.create(URLAPI.HOST).getPort()).start();
        try {
            Intent intent = launchIntent(System.getProperty("app.activity", ""));
            String extras = System.getProperty("app.extras", "");
            // Example: "id=5,n:int=3,v:bool=true" puts the String "5", the int 3 and the boolean
            // true. Only the first '=' splits a pair, so a value may itself hold '='.
            for (String pair : extras.split(",")) {
                int eq = pair.indexOf('=');
                // Skips a pair with no '=' or with an empty key, which also covers the single
                // empty piece that split gives for an empty property.
                if (eq <= 0) continue;
                String key = pair.substring(0, eq), value = pair.substring(eq + 1);
                // 4 and 5 are the lengths of ":int" and ":bool"; a non-numeric int value throws
                // and ends the run, with the server still stopped by finally.
                if (key.endsWith(":int")) intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
                else if (key.endsWith(":bool")) intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
                else intent.putExtra(key, value);
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // 8000 ms unless -Dapp.settle gives another budget.
            Activity shown = settle(activity, Long.getLong("app.settle", 8000));
            File png = new File(System.getProperty("app.png", "target/screen.png"));
            // shown differs from activity when settle followed a started screen.
            StringBuilder texts = new StringBuilder("== screen: " + shown.getClass().getName() + "\n");
            printTexts(shown.getWindow().getDecorView(), 0, texts);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Dialogs that were shown and then closed are still returned by getShownDialogs,
                // so they are skipped here.
                if (!dialog.isShowing()) continue;
                texts.append("== dialog:\n");
                printTexts(dialog.getWindow().getDecorView(), 0, texts);
            }
            if (ShadowToast.getTextOfLatestToast() != null) texts.append("== toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
            System.out.print(texts);
            // The absolute form always has a parent, even for a bare file name.
            png.getAbsoluteFile().getParentFile().mkdirs();
            // UTF-8 is written explicitly so the text file does not depend on the platform's
            // default charset.
            Files.write(new File(png.getAbsoluteFile().getParentFile(), "screen.txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
            writePng(shown.getWindow().getDecorView(), png);
        } finally {
            server.stop();
        }
    }

    private static Intent launchIntent(String name) {
        // An explicit class name wins; it is not checked against the manifest.
        if (!name.isEmpty()) {
            return new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Searches only the app's own package; get(0) takes the first launcher match and throws
        // when there is none.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        return main.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
    }

    /** Runs the main looper while background work (network) finishes; follows started Activities. */
    private static Activity settle(Activity activity, long millis) throws Exception {
        Activity current = activity;
        // The budget is wall-clock time. Each pass also advances the main looper by 200 ms of
        // looper time and then sleeps 100 ms, so background threads can post their results.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            // getNextStartedActivity removes the Intent from the record; an Intent without a
            // component is dropped without being followed. At most one start is followed per pass.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                System.out.println("== started: " + cls.getName());
                // From here only the new activity is watched; the previous one is left as it is.
                current = Robolectric.buildActivity(cls, next).setup().get();
            }
            // Checked on every pass because the consent dialog may show only after some looper
            // work.
            agreeToPolicy();
            Thread.sleep(100);
        }
        return current;
    }

    /** On a first start the privacy policy asks for consent: agree, as a new user does to go on. */
    private static void agreeToPolicy() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // findViewById on a dialog without that id returns null, so other dialogs are left
            // alone.
            View agree = dialog.isShowing() ? dialog.findViewById(R.id.tv_agree) : null;
            if (agree != null) {
                System.out.println("== agreed to the privacy policy");
                agree.performClick();
            }
        }
    }

    private static void printTexts(View view, int depth, StringBuilder out) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Two spaces per level; empty texts leave no line.
            if (text != null && text.length() > 0) out.append("  ".repeat(depth)).append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i), depth + 1, out);
        }
    }

    private static void writePng(View view, File file) throws Exception {
        // A view that was never laid out has width or height 0; the 1080 by 1920 fallback still
        // gives a bitmap to draw into.
        int w = view.getWidth() > 0 ? view.getWidth() : 1080, h = view.getHeight() > 0 ? view.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== png: " + file.getAbsolutePath());
    }
}
