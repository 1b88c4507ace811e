/*
 * Checks that a push message whose act is ndaction:gotobindphone() starts BindPhoneActivity while
 * a screen is open. setUp runs the host init. The test then builds a BaseActivity on the main
 * thread, posts the message JSON to PushManager and polls the application's record of started
 * activities.
 */
package push;

import static org.junit.Assert.assertEquals;
import static com.tormelin.testing.Waits.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.fenberen.push.base.PushManager;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.reader.activity.BindPhoneActivity;


import com.tormelin.testing.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;


import java.util.concurrent.atomic.AtomicReference;

/**
 * A push received while a screen is open. The host init runs once per process and its push
 * listener keeps that run's application, so this test has a Robolectric sandbox of its own (native
 * graphics) where the init runs with this test's application, as on a device.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushMessageTest {

    /**
     * This sandbox's application; shadowOf(app) records every activity started from it.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Waits.hostInit();
    }

    @Test
    public void aReceivedPushOpensTheScreenOfItsAction() throws Exception {
        // The screen is opened before the push, so the message arrives as it would over a running
        // app.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> Robolectric.buildActivity(BaseActivity.class).setup());
        PushManager.getInstance().postReceivedPushMessage("{\"msgId\":\"m1\",\"act\":\"ndaction:gotobindphone()\"}");
        AtomicReference<Intent> started = new AtomicReference<>();
        waitFor(() -> {
            // getNextStartedActivity removes the intent it returns, so the first intent seen is
            // kept in started rather than asked for again.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                started.set(next);
            }
            return started.get() != null;
        });
        // Only the first activity started after the push is checked.
        assertEquals(BindPhoneActivity.class.getName(), started.get().getComponent().getClassName());
    }

}
