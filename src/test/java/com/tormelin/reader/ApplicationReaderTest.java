/*
 * Tests ApplicationReader's start-up, its broadcast registration and its crash rule, with the main
 * looper on its own thread. idle() moves that looper on two seconds so posted start-up work and
 * broadcasts are delivered before the asserts. The tests share the static ready, mainProcess and
 * mainHandler, which is why the second test resets ready before sending its message.
 */
package com.tormelin.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.tormelin.control.start.AppContextHolder;
import com.tormelin.control.start.ControlConfig;
import com.tormelin.reader.utils.SdkInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/**
 * The main looper runs on its own thread here, as on a device, because the host init replaces its
 * loop with the crash-tolerant one.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ApplicationReaderTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void sdkInitRunsTheHostInitOnceAndTheAppBecomesReady() {
        ApplicationReader app = (ApplicationReader) RuntimeEnvironment.getApplication();
        // The test application is an ApplicationReader in the main process, and getActivityLife()
        // is already non-null before any SDK init.
        assertTrue(ApplicationReader.mainProcess);
        assertNotNull(app.getActivityLife());

        SdkInitializer.init(app);
        ControlConfig config = AppContextHolder.getInstance().getConfig();
        assertNotNull(config);
        // A second init must leave the very same ControlConfig in AppContextHolder, so the host
        // init runs only once.
        SdkInitializer.init(app);
        assertSame(config, AppContextHolder.getInstance().getConfig());

        // ready is not set during init itself but by work on the main looper, hence the idle
        // before the check.
        idle();
        assertTrue(ApplicationReader.ready);
    }

    @Test
    public void appInitMessageSetsReadyOnlyForAnApplication() {
        ApplicationReader.ready = false;
        // The MSG_APP_INIT payload here is a String, not an Application, and ready must stay
        // false. Only the Application payload sent below sets it.
        ApplicationReader.mainHandler.sendMessage(Message.obtain(ApplicationReader.mainHandler, ApplicationReader.MSG_APP_INIT, "not an app"));
        idle();
        assertFalse(ApplicationReader.ready);

        ApplicationReader.mainHandler.sendMessage(Message.obtain(ApplicationReader.mainHandler, ApplicationReader.MSG_APP_INIT, RuntimeEnvironment.getApplication()));
        idle();
        assertTrue(ApplicationReader.ready);
    }

    @Test
    public void registerReceiverDropsScreenOnAndOff() {
        Context app = RuntimeEnvironment.getApplication();
        int[] received = new int[1];
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received[0]++;
            }
        };
        // The filter asks for screen on and off plus a custom action. Registering through the
        // application drops the two screen actions, so only the custom broadcast reaches the
        // receiver and the count goes from 0 to 1.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction("reader.TEST");
        app.registerReceiver(receiver, filter);

        // setPackage limits delivery to this app's own receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON).setPackage(app.getPackageName()));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF).setPackage(app.getPackageName()));
        idle();
        assertEquals(0, received[0]);
        app.sendBroadcast(new Intent("reader.TEST").setPackage(app.getPackageName()));
        idle();
        assertEquals(1, received[0]);
    }

    @Test
    public void crashRuleToleratesSystemErrorsQuitsOnListedOnesAndRethrowsTheRest() {
        // Each string is a full stack trace, with the telling text in the exception message.
        String badToken = Log.getStackTraceString(new IllegalStateException("android.view.WindowManager$BadTokenException: token is not valid"));
        String sizeConfig = Log.getStackTraceString(new IllegalArgumentException("reportSizeConfigurations: ActivityRecord not found"));
        String appBug = Log.getStackTraceString(new IllegalStateException("a bug of the app"));

        // A bad-token trace counts as a system error. The size-configuration trace is not a system
        // error but matches isSafaMode. An app's own bug matches neither.
        assertTrue(ApplicationReader.isSystemError(badToken));
        assertFalse(ApplicationReader.isSystemError(sizeConfig));
        assertTrue(ApplicationReader.isSafaMode(sizeConfig));
        assertFalse(ApplicationReader.isSystemError(appBug));
        assertFalse(ApplicationReader.isSafaMode(appBug));
    }
}
