/*
 * Checks the points log screen's paging through its SmartRefreshLayout. setUp runs the host init,
 * builds the activity on the main thread and keeps its list and refresh layout. The tests wait
 * with waitFor, moving the looper clock by ANIMATION_TURN each turn, until a row count or refresh
 * state is reached. autoLoadMore is called on the main thread through onMain, and its boolean
 * shows whether a load began.
 */
package com.tormelin.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.tormelin.testing.Waits.waitFor;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.jr.cdxs.spain.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import androidx.test.platform.app.InstrumentationRegistry;





import com.tormelin.testing.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import p0.RequestBuilder;

/**
 * The points log against the server stand-in's log of 45 entries (20 a page), with the app's host
 * init (which sets up the refresh layout's header and footer) done.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class JifenRemarkActivityTest {

    /** The refresh layout animates, so each wait moves the looper's clock on. */
    private static final Duration ANIMATION_TURN = Duration.ofMillis(100);

    private JifenRemarkActivity screen;
    private ListView list;
    private SmartRefreshLayout refresh;

    @Before
    public void setUp() throws Exception {
        Waits.hostInit();
        AtomicReference<JifenRemarkActivity> activity = new AtomicReference<>();
        // Built inside runOnMainSync because in this looper mode the main looper runs on its own
        // thread.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> activity.set(Robolectric.buildActivity(JifenRemarkActivity.class).setup().get()));
        screen = activity.get();
        list = screen.findViewById(R.id.remark_list);
        refresh = screen.findViewById(R.id.refresh_group);
    }

    private boolean onMain(BooleanSupplier call) {
        AtomicBoolean result = new AtomicBoolean();
        // Runs the supplier on the main thread and blocks until it is done, so view calls happen
        // on the view thread and the result can be returned to the test.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> result.set(call.getAsBoolean()));
        return result.get();
    }

    @Test
    public void theFirstPageAndTheTotalsShow() throws Exception {
        waitFor(ANIMATION_TURN, () -> list.getCount() == 20);
        // The gained and used totals are checked once the first page of 20 rows is in.
        assertEquals("234", ((TextView) screen.findViewById(R.id.gain_text)).getText().toString());
        assertEquals("270", ((TextView) screen.findViewById(R.id.use_text)).getText().toString());
    }

    @Test
    public void loadMoreAppendsTheNextPagesAndStopsAtTheLast() throws Exception {
        waitFor(ANIMATION_TURN, () -> list.getCount() == 20);
        assertTrue(onMain(refresh::autoLoadMore));
        // The counts go 20, then 40, then 45, so the third page holds the last 5 entries. Waiting
        // for RefreshState.None makes each load finish before the next call.
        waitFor(ANIMATION_TURN, () -> list.getCount() == 40 && refresh.getState() == RefreshState.None);
        assertTrue(onMain(refresh::autoLoadMore));
        waitFor(ANIMATION_TURN, () -> list.getCount() == 45 && refresh.getState() == RefreshState.None);
        // With all 45 rows shown no further load starts, so autoLoadMore returns false.
        assertFalse(onMain(refresh::autoLoadMore));
    }

    @Test
    public void aFailedLoadStopsTheSpinner() throws Exception {
        waitFor(ANIMATION_TURN, () -> list.getCount() == 20);
        // The socket is closed at the end of the try block, leaving a port with nothing listening.
        // Saving it as the fastest host makes the next page request fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            RequestBuilder.saveFastestHost("http://127.0.0.1:" + closed.getLocalPort() + "/none");
        }
        assertTrue(onMain(refresh::autoLoadMore));
        // The load counts as failed only once the refresh state is back to None and a toast has
        // shown. The list keeps its 20 rows.
        waitFor(ANIMATION_TURN, () -> refresh.getState() == RefreshState.None && ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.getString(R.string.no_net_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(20, list.getCount());
    }
}
