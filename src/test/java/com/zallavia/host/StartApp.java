package com.zallavia.host;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallavia.backend.Backend;
import com.zallavia.ble.pile.standin.StandInPile;
import com.zallavia.data.config.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The README's start command (`mvn -q test -Dtest=StartApp`): plays the host's part and no more.
 * It starts the backend stand-in (stubs/backend) on a free localhost port, which points the app's
 * settings at it, puts the seed's home pile (the stand-in of stubs/ble-pile, StandInPile.SERIAL) in
 * Bluetooth range with the app's key pointed at the pile's, and hosts the app's BLE service as
 * Android binds it. Robolectric has created the Application from the manifest (APP, through TestAPP); this starts the
 * activity that the launcher starts (MAIN/LAUNCHER), lets the app run, starts each activity that the
 * app itself asks for, as Android would, then prints what the screen shows and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static final int STEPS = 20;

    @Test
    public void start() throws Exception {
        Backend.start();
        System.out.println("Backend stand-in on " + Config.SERVICE_HOST);
        Config.SECRET_KEY = "K7654321"; // the stand-in pile's key: the app's own is a placeholder
        new StandInPile(StandInPile.SERIAL, Config.SECRET_KEY).start();
        StandInPile.hostBleService();
        System.out.println("Bluetooth pile stand-in " + StandInPile.SERIAL + " in range");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        System.out.println("APP started: " + RuntimeEnvironment.getApplication().getClass().getSuperclass().getName());
        if (found.isEmpty()) {
            System.out.println("No launcher activity in the manifest");
            return;
        }
        String name = found.get(0).activityInfo.name;
        launcher.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
        Activity top = launch(launcher);
        for (int i = 0; i < STEPS && top != null; i++) {
            idle(500);
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) next = Shadows.shadowOf(top).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Activity started = launch(next);
                if (started != null) top = started;
            }
        }
        if (top == null) return;
        idle(Duration.ofSeconds(1).toMillis());
        System.out.println("Top activity: " + top.getClass().getName());
        View root = top.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Visible texts:" + texts);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }

    private static void idle(long millis) {
        try {
            ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
        } catch (ArithmeticException e) {
            // Robolectric's ViewFlipper shadow divides by the child count when an empty flipper
            // (the home screen's bulletin marquee before it has bulletins) flips; a device doesn't
        }
    }

    private static Activity launch(Intent intent) {
        String cls = intent.getComponent().getClassName();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(cls);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("Started " + cls);
            return activity;
        } catch (ClassNotFoundException e) {
            System.out.println("Got as far as starting " + cls + ": it is not in the build yet");
            return null;
        }
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.append("\n  ").append(text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }
}
