/*
 * Drives the app inside Robolectric the way a user launch would. start builds the launcher from
 * launchIntent, then repeatedly takes the next activity the app started. Each one is either opened
 * anew or handed to an open activity through reusedActivity, after which the main looper runs and
 * the screen is printed by print, printWindows and printToasts. The list open mirrors the task's
 * back stack, oldest first, and start and reusedActivity both change it. toastsPrinted carries
 * over from screen to screen, so each toast prints once. An activity= argument adds one extra
 * screen, opened the first time the app starts nothing further.
 */
package com.tormelin.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManagerGlobal;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.WindowCallbackWrapper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.stubserver.ReaderServer;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The host's part of the start (see Start): launches the launcher, follows each started activity
 * and prints every screen's visible views, the popups and dialogs showing over it and the toasts
 * shown since the screen before; a PNG of each screen and window goes to target/screens/. An intent
 * for an open activity that a device would reuse (singleTask, singleTop, CLEAR_TOP) goes to it
 * through onNewIntent. The main looper runs on its own thread, as on a device, since the app's host
 * init takes over its loop.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class StartRun {

    /**
     * Caps the loop, so an app that keeps starting activities still comes to an end.
     */
    private static final int MAX_SCREENS = 10;

    @Test
    public void start() throws Exception {
        ReaderServer.start();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        try {
            // Returning here passes the test, so Start exits with 0 even though no screen ran.
            Class.forName(System.getProperty("start.launcher"));
        } catch (ClassNotFoundException e) {
            System.out.println("The launcher " + System.getProperty("start.launcher") + " is not in the build yet (see README.md).");
            return;
        }
        Intent intent = launchIntent(app);
        Intent screenAfterLaunch = screenIntent(app);
        List<ActivityController<? extends Activity>> open = new ArrayList<>();
        int screen = 0;
        while (intent != null && screen < MAX_SCREENS) {
            // Every intent reaching this point has a component: launchIntent and screenIntent set
            // one, and the resolution loop below sets one for implicit intents.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Intent launch = intent;
            AtomicReference<Activity> activity = new AtomicReference<>();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                ActivityController<? extends Activity> reused = reusedActivity(app, launch, open);
                if (reused != null) {
                    // The activity is paused, given the intent through onNewIntent, then resumed,
                    // as a device does for a reused activity.
                    reused.pause().newIntent(launch).resume();
                } else {
                    reused = Robolectric.buildActivity(type, launch).setup();
                }
                // Removing and then adding moves a reused controller to the top of open; for a new
                // controller the remove does nothing.
                open.remove(reused);
                open.add(reused);
                activity.set(reused.get());
            });
            // Advances the looper clock by 6 s, so delayed work such as splash timers runs before
            // the screen is printed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            int number = ++screen;
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                print(number, activity.get());
                printWindows(number, activity.get());
                printToasts(app);
            });
            // Takes the oldest intent the app started. If it started several, the rest are taken
            // on later rounds.
            intent = shadowOf(app).getNextStartedActivity();
            // Work on background threads (database, network) may start the next screen later.
            for (int wait = 0; intent == null && wait < 60; wait++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(app).getNextStartedActivity();
            }
            // Implicit intents are resolved through the package manager. When one resolves, it
            // gets that activity as its component; when it doesn't, it is printed and the next
            // started intent is tried.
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
                // screenAfterLaunch is cleared once it has been used, so the activity= screen
                // opens at most once.
                intent = screenAfterLaunch;
                screenAfterLaunch = null;
            }
        }
        // Catches toasts shown after the last screen was printed.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> printToasts(app));
    }

    /**
     * activity=<class>: that screen, opened after the launch as "am start -n" would, with the other
     * key=value pairs as extras (whole numbers as int extras).
     */
    private static Intent screenIntent(Application app) {
        // A later activity= argument replaces an earlier one. Without any activity= argument, the
        // method returns null and no extra screen opens.
        Intent intent = null;
        for (String arg : System.getProperty("start.args", "").split("\\s+")) {
            if (arg.startsWith("activity=")) {
                intent = new Intent().setClassName(app, arg.substring("activity=".length()));
            }
        }
        for (String arg : System.getProperty("start.args", "").split("\\s+")) {
            int eq = arg.indexOf('=');
            // eq <= 0 skips arguments with no '=' (-1) and those starting with '=' (0).
            if (intent == null || eq <= 0 || arg.startsWith("activity=")) {
                continue;
            }
            String key = arg.substring(0, eq), value = arg.substring(eq + 1);
            // At most 9 digits always fits an int. For example, n=42 becomes int 42, while a
            // 10-digit value stays a String because it could overflow.
            if (value.matches("-?\\d{1,9}")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        return intent;
    }

    private static Intent launchIntent(Application app) {
        // The LAUNCHER category stays on the intent even when a uri argument turns the action into
        // VIEW.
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
                // Every value here, nd_action and push extras included, is a String extra; unlike
                // screenIntent, numbers are not converted.
                intent.putExtra(key, value);
            }
        }
        return intent;
    }

    /**
     * The open activity that a device would hand this intent to (onNewIntent), or null for a new
     * one: a singleTask or singleInstance activity, the top one for singleTop or
     * FLAG_ACTIVITY_SINGLE_TOP, and with FLAG_ACTIVITY_CLEAR_TOP the open one, unless it is a
     * standard activity without SINGLE_TOP, which a device finishes and creates anew. Reaching an
     * activity below the top finishes those above it, as the task is cleared down to it.
     */
    private static ActivityController<? extends Activity> reusedActivity(Application app, Intent intent,
            List<ActivityController<? extends Activity>> open) {
        // Finished and destroyed activities are pruned first, so they are neither reused nor
        // counted as the top.
        open.removeIf(controller -> controller.get().isFinishing() || controller.get().isDestroyed());
        int mode;
        try {
            mode = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        boolean singleTop = mode == ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        boolean singleTask = mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        // The search runs from the top down and decides at the first instance of the class, so a
        // lower instance is never considered.
        for (int i = open.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = open.get(i);
            if (!controller.get().getClass().getName().equals(intent.getComponent().getClassName())) {
                continue;
            }
            boolean top = i == open.size() - 1;
            // A standard launch with no flags always gets a new instance, even when one is already
            // open.
            if (!singleTask && !clearTop && !(singleTop && top)) {
                return null;
            }
            for (int above = open.size() - 1; above > i; above--) {
                open.remove(above).get().finish();
            }
            // For example, with open = [Main, Book, Reader], a CLEAR_TOP intent for a standard
            // Book finishes Reader, then finishes Book and returns null, so a new Book opens over
            // Main. With SINGLE_TOP added, the old Book is returned instead.
            if (clearTop && !singleTask && !singleTop) {
                open.remove(i).get().finish();
                return null;
            }
            return controller;
        }
        return null;
    }

    /** Each popup window and dialog showing over the activity, printed and drawn as a screen is. */
    private static void printWindows(int screen, Activity activity) {
        // Lists every root view added to the window manager, activity decor views included; the
        // activity ones are skipped below.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            Object owner = root;
            if (root.getClass().getName().equals("android.widget.PopupWindow$PopupDecorView")) {
                // A popup's decor view keeps a reference to its enclosing PopupWindow, which is
                // read through reflection.
                owner = ReflectionHelpers.getField(root, "this$0");
            } else if (root.getClass().getName().equals("com.android.internal.policy.DecorView")) {
                // A decor view's window callback is the Activity or Dialog that owns it. AppCompat
                // wraps that callback in WindowCallbackWrapper, so the loop unwraps it to reach
                // the owner.
                owner = ((Window) ReflectionHelpers.getField(root, "mWindow")).getCallback();
                while (owner instanceof WindowCallbackWrapper) {
                    owner = ((WindowCallbackWrapper) owner).getWrapped();
                }
            }
            Context context = owner instanceof Dialog ? ((Dialog) owner).getContext()
                    : owner instanceof PopupWindow && ((PopupWindow) owner).getContentView() != null
                    ? ((PopupWindow) owner).getContentView().getContext() : root.getContext();
            // Unwraps contexts such as a dialog's theme wrapper until an Activity or a non-wrapper
            // context is reached.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // Skips activity windows, windows of other open activities (earlier screens) and
            // hidden windows. Windows whose context is not an activity are kept.
            if (owner instanceof Activity || (context instanceof Activity && context != activity) || !root.isShown()) {
                continue;
            }
            String name = owner.getClass().getName();
            if (owner instanceof Dialog && activity instanceof FragmentActivity) {
                for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() == owner) {
                        // A dialog shown by a DialogFragment is printed as "<fragment class>
                        // (<dialog class>)".
                        name = fragment.getClass().getName() + " (" + name + ")";
                    }
                }
            }
            System.out.println("  -- " + (owner instanceof PopupWindow ? "Popup" : owner instanceof Dialog ? "Dialog" : "Window")
                    + " over screen " + screen + ": " + name);
            printViews(root, "    ");
            draw(root, screen + "-" + owner.getClass().getSimpleName(), "    ");
        }
    }

    /**
     * Index into the shadow's list of shown toasts, which only grows. Being static, it holds
     * across calls, so each toast prints once.
     */
    private static int toastsPrinted;

    /** The text of each toast shown since the screen before. */
    private static void printToasts(Application app) {
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsPrinted < toasts.size(); toastsPrinted++) {
            Toast toast = toasts.get(toastsPrinted);
            String text = ReflectionHelpers.getField(Shadow.extract(toast), "text");
            System.out.println("  -- Toast: \"" + text + "\"");
            if (toast.getView() != null) {
                printViews(toast.getView(), "    ");
            }
        }
    }

    private static void print(int screen, Activity activity) {
        System.out.println("== Screen " + screen + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        printViews(root, "  ");
        draw(root, screen + "-" + activity.getClass().getSimpleName(), "  ");
    }

    private static void draw(View root, String name, String indent) {
        // A root that was never laid out has no size; createBitmap would throw on a width or
        // height of 0, so no picture is made.
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            File png = new File(dir, name + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(indent + "picture: " + png.getPath());
        } catch (Throwable t) {
            System.out.println(indent + "(no picture: " + t + ")");
        }
    }

    private static void printViews(View view, String indent) {
        // Invisible and gone views are skipped together with their whole subtree.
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
