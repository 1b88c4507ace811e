/*
 * Test helpers for Robolectric's INSTRUMENTATION_TEST looper mode, where the main looper runs on a
 * thread of its own and the test thread has to drive it. waitFor polls a condition while it runs
 * due main-looper tasks, and it fails the test if the condition never holds. hostInit starts
 * ReaderServer, saves the primary host and runs SdkInitializer on the main thread. Tests call
 * hostInit before anything that needs the app initialised.
 */
package com.tormelin.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.tormelin.commonlib.common.NetConfig;
import com.tormelin.reader.utils.SdkInitializer;
import com.tormelin.stubserver.ReaderServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import p0.RequestBuilder;

/** What the tests share: waiting for work that ends on the main looper, and the host init. */
public final class Waits {

    private Waits() {
    }

    /** Runs the main looper until done holds, for about 10 s at most, and lets that turn end. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Duration.ZERO makes idleFor run only tasks that are already due; it never advances the
        // looper clock.
        waitFor(Duration.ZERO, done);
    }

    /** The same, moving the looper's clock on by turn each time (for animations). */
    public static void waitFor(Duration turn, BooleanSupplier done) throws InterruptedException {
        // 1000 rounds of a 10 ms sleep give the bound of about 10 s. The condition is checked
        // before each round, so one that already holds costs no round.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(turn);
            Thread.sleep(10);
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The main thread's turn that made done hold runs to its end before the test reads on.
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> { });
        }
        // The condition is checked again after the loop, so running out of rounds fails the test
        // instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }

    /**
     * The server stand-in up, and the app's host init as SdkInitializer runs it at launch (tests
     * in INSTRUMENTATION_TEST looper mode).
     */
    public static void hostInit() throws IOException {
        ReaderServer.start();
        RequestBuilder.saveFastestHost(NetConfig.primaryHost);
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> SdkInitializer.init(RuntimeEnvironment.getApplication()));
        // Advances the looper clock by 2 s, so tasks the init posted with delays up to that run
        // before the caller goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
