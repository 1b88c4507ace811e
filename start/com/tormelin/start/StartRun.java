package com.tormelin.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.stubserver.ReaderServer;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The host's part of the start (see Start): launches the launcher, follows each started activity
 * and prints every screen's visible views; a PNG of each screen goes to target/screens/. The main
 * looper runs on its own thread, as on a device, since the app's host init takes over its loop.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class StartRun {

    private static final int MAX_SCREENS = 10;

    @Test
    public void start() throws Exception {
        ReaderServer.start();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        try {
            Class.forName(System.getProperty("start.launcher"));
        } catch (ClassNotFoundException e) {
            System.out.println("The launcher " + System.getProperty("start.launcher") + " is not in the build yet (see README.md).");
            return;
        }
        Intent intent = launchIntent(app);
        Intent screenAfterLaunch = screenIntent(app);
        int screen = 0;
        while (intent != null && screen < MAX_SCREENS) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Intent launch = intent;
            AtomicReference<Activity> activity = new AtomicReference<>();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> activity.set(Robolectric.buildActivity(type, launch).setup().get()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            int number = ++screen;
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> print(number, activity.get()));
            intent = shadowOf(app).getNextStartedActivity();
            // Work on background threads (database, network) may start the next screen later.
            for (int wait = 0; intent == null && wait < 60; wait++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(app).getNextStartedActivity();
            }
            while (intent != null && intent.getComponent() == null) {
                ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
                if (target != null) {
                    intent.setClassName(app, target.activityInfo.name);
                    break;
                }
                System.out.println("(not an activity of this app: " + intent + ")");
                intent = shadowOf(app).getNextStartedActivity();
            }
            if (intent == null) {
                intent = screenAfterLaunch;
                screenAfterLaunch = null;
            }
        }
    }

    /**
     * activity=<class>: that screen, opened after the launch as "am start -n" would, with the other
     * key=value pairs as extras (whole numbers as int extras).
     */
    private static Intent screenIntent(Application app) {
        Intent intent = null;
        for (String arg : System.getProperty("start.args", "").split("\\s+")) {
            if (arg.startsWith("activity=")) {
                intent = new Intent().setClassName(app, arg.substring("activity=".length()));
            }
        }
        for (String arg : System.getProperty("start.args", "").split("\\s+")) {
            int eq = arg.indexOf('=');
            if (intent == null || eq <= 0 || arg.startsWith("activity=")) {
                continue;
            }
            String key = arg.substring(0, eq), value = arg.substring(eq + 1);
            if (value.matches("-?\\d{1,9}")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        return intent;
    }

    private static Intent launchIntent(Application app) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, System.getProperty("start.launcher"));
        for (String arg : System.getProperty("start.args", "").split("\\s+")) {
            int eq = arg.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = arg.substring(0, eq), value = arg.substring(eq + 1);
            if (key.equals("uri")) {
                intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(value));
            } else if (!key.equals("activity")) {
                intent.putExtra(key, value);
            }
        }
        return intent;
    }

    private static void print(int screen, Activity activity) {
        System.out.println("== Screen " + screen + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        printViews(root, "  ");
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            File png = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  picture: " + png.getPath());
        } catch (Throwable t) {
            System.out.println("  (no picture: " + t + ")");
        }
    }

    private static void printViews(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() > 0) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
