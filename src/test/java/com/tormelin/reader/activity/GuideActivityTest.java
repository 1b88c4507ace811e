/*
 * Drives the launch flow screen by screen. Each start builds the activity named by an intent and
 * idles the main looper, and next() takes the intent that screen started, which becomes the next
 * start. setUp starts the server and saves its host as the fastest, so requests made during launch
 * are answered. One test points the host at a socket that never replies instead.
 */
package com.tormelin.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.test.platform.app.InstrumentationRegistry;

import com.jr.cdxs.spain.R;
import com.tormelin.commonlib.common.NetConfig;
import com.tormelin.reader.ndaction.RechargeCoinNdAction;
import com.tormelin.stubserver.ReaderServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import p0.RequestBuilder;

/**
 * Launches from the manifest's launcher, as the start command does; the main looper runs on its
 * own thread because the host init takes over its loop.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class GuideActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        ReaderServer.start();
        app = RuntimeEnvironment.getApplication();
        // Saving the primary host as the fastest one sets where requests go before any screen
        // starts.
        RequestBuilder.saveFastestHost(NetConfig.primaryHost);
    }

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), GuideActivity.class.getName());
    }

    private static Activity start(Intent intent, int idleSeconds) throws Exception {
        // The class comes from the intent's component, so an intent captured from the previous
        // screen can be started without naming its class.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        AtomicReference<Activity> activity = new AtomicReference<>();
        // The activity is built inside runOnMainSync because the main looper runs on its own
        // thread. The idle that follows lets the screen's delayed steps run.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> activity.set(Robolectric.buildActivity(type, intent).setup().get()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(idleSeconds));
        return activity.get();
    }

    private Intent next() {
        // Returns and removes the next started-activity intent, or null when none was started, so
        // each call consumes one.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aLaunchGoesThroughTheSplashToTheMainScreenWithItsTabs() throws Exception {
        // The guide gets 6 s, the splash 3 s and the main screen 1 s of looper time before its
        // result is read.
        start(launcher(), 6);
        Intent splash = next();
        assertEquals(SplashAbroadActivity.class.getName(), splash.getComponent().getClassName());
        start(splash, 3);
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Activity mainActivity = start(main, 1);
        LinearLayout tabs = mainActivity.findViewById(R.id.main_tabs);
        assertEquals(4, tabs.getChildCount());
    }

    @Test
    public void theNdActionOfALaunchRunsOnceOnTheMainScreen() throws Exception {
        // The nd_action extra on the launch intent is carried through guide and splash to the main
        // screen, which starts the recharge action with money "30".
        start(launcher().putExtra("nd_action", "ndaction:rechargecoin(code=1&money=30)"), 6);
        start(next(), 3);
        start(next(), 1);
        Intent recharge = next();
        assertNotNull(recharge);
        assertEquals(RechargeCoinNdAction.ACTION_RECHARGE, recharge.getAction());
        assertEquals("30", recharge.getStringExtra("money"));

        // Starting the main screen again without the extra starts nothing, so the action ran only
        // once.
        start(new Intent(app, MainActivity.class), 1);
        assertNull(next());
    }

    @Test
    public void aLaunchBroughtToFrontGoesStraightToTheMainScreen() throws Exception {
        // With FLAG_ACTIVITY_BROUGHT_TO_FRONT the splash is skipped: the main screen is started
        // within 1 s and the guide is finishing.
        Activity guide = start(launcher().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT), 1);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(true, guide.isFinishing());
    }

    @Test
    public void theUserInfoTimeoutLetsTheLaunchGoOnWhenTheServerDoesNotAnswer() throws Exception {
        // The socket is bound but never accepts or answers, so the user info request gets no
        // reply. Nothing is started after 2 s, and the splash starts after 2 s more, which
        // brackets the timeout.
        try (ServerSocket silent = new ServerSocket(0)) {
            RequestBuilder.saveFastestHost("http://127.0.0.1:" + silent.getLocalPort());
            start(launcher(), 2);
            assertNull(next());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(SplashAbroadActivity.class.getName(), next().getComponent().getClassName());
        }
    }
}
