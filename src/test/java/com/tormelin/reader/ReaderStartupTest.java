/*
 * Checks that ReaderStartup.runWhenReady holds a task until ReaderStartup.init has run and then
 * runs it exactly once. The application is the plain Application class, so nothing starts the
 * reader on its own and the test decides when init happens. CommonLib.init and a set-up activity
 * come first.
 */
package com.tormelin.reader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.tormelin.commonlib.CommonLib;
import com.tormelin.control.start.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReaderStartupTest {

    @Test
    public void runWhenReadyWaitsForInitThenRunsTheTaskOnce() {
        Application app = RuntimeEnvironment.getApplication();
        CommonLib.init(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger runs = new AtomicInteger();

        ReaderStartup.runWhenReady(activity, runs::incrementAndGet);
        // 900 ms of looper time pass with no init yet, and the task must not have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(0, runs.get());

        ReaderStartup.init(app);
        // After init the task runs within 300 ms, and two more seconds bring no second run. The
        // config then carries app id 25001.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, runs.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, runs.get());
        assertEquals("25001", AppContextHolder.getInstance().getConfig().getAppId());
    }
}
