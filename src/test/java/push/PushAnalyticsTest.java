/*
 * Tests push-token upload, analytics event filtering and dynamic-link parsing against the app's
 * own host init and ReaderServer; setUp runs Waits.hostInit before each test. tokenUsers asks the
 * server through ContentPuller how many users it holds a push token for. The token test compares
 * that count before registering a token, after registering it, and after re-uploading it for
 * another signed-in user. The analytics test reads FirebaseAnalytics.loggedEvents to see which
 * events were forwarded. The link test opens a BaseActivity with a VIEW intent and checks the
 * AppLinkInfo handed back.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static com.tormelin.testing.Waits.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.fenberen.push.base.BasePushInstance;
import com.fenberen.push.base.PushManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tormelin.advertise.AdSdkType;
import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.AppLinkInfo;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.commonlib.analytics.AnalyticsManager;
import com.tormelin.commonlib.common.BaseActivity;

import com.tormelin.commonlib.user.UserManager;



import com.tormelin.testing.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;


import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import j0.ContentPuller;
import p0.ClassParser;
import p0.RequestBuilder;
import p0.ResultCallback;

/** Push and analytics with the app's host init done, as on a device. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PushAnalyticsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Waits.hostInit();
    }

    /** How many users the server holds a push token of, asked as the user "probe". */
    private static int tokenUsers() throws InterruptedException {
        // -1 marks that no answer has arrived yet. The wait below ends once onResult has run with
        // any count, 0 included.
        AtomicInteger count = new AtomicInteger(-1);
        // A new parameter each time, so that the answer is the server's and not the puller's cache.
        String url = new RequestBuilder().addParam("ClientId", "probe").addParam("userid", "probe")
                .addParam("asked", System.nanoTime()).buildUrl(41003);
        ContentPuller.getInstance().pullData(url, new ResultCallback<JSONObject>() {
            @Override
            public void onResult(String u, BaseData<JSONObject> data) {
                // fastjson's getIntValue gives 0 when tokenCount is absent from the reply.
                count.set(data.get().getIntValue("tokenCount"));
            }
        }, new ClassParser<>(JSONObject.class));
        // This is also called from inside another waitFor, through tokenUsersQuietly. Each poll of
        // that outer wait then makes one server round trip and may itself wait up to about 10 s.
        waitFor(() -> count.get() >= 0);
        return count.get();
    }

    private static void signIn(long userId) {
        // The signed-in user carries only a userId; every other field keeps its default.
        UserInfoData user = new UserInfoData();
        user.userId = userId;
        UserManager.getInstance().setUserInfo(user);
    }

    @Test
    public void aRegisteredTokenReachesTheServerAndIsSentAgainForAnotherUser() throws Exception {
        // For example, a nanoTime of 123456789 gives 500000 + 56789 = 556789. The id differs from
        // run to run, and the second user below is user + 1.
        long user = 500000 + System.nanoTime() % 100000;
        // The baseline makes the expected counts relative, so tokens the server already holds
        // don't change the outcome.
        int before = tokenUsers();
        PushManager.getInstance().setPushInstance(new BasePushInstance() {
            @Override
            public int getPushType() {
                // The same push type, 2, is passed to registerToken below.
                return 2;
            }
        });
        signIn(user);
        PushManager.getInstance().registerToken("token-" + user, 2);
        waitFor(() -> tokenUsersQuietly() == before + 1);

        signIn(user + 1);
        // Sends the token again, now under the newly signed-in user + 1; the server is expected to
        // count that as one more user, so the total becomes before + 2.
        PushManager.getInstance().reUploadToken();
        waitFor(() -> tokenUsersQuietly() == before + 2);
    }

    /**
     * A BooleanSupplier can't throw InterruptedException, so the exception is rethrown as an
     * unchecked one.
     */
    private static int tokenUsersQuietly() {
        try {
            return tokenUsers();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean logged(String name) {
        // Events are matched by name only; their bundles are not compared.
        for (Pair<String, Bundle> event : FirebaseAnalytics.loggedEvents) {
            if (event.first.equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void eventsReachTheFirebaseServiceByItsRules() {
        // The asserts follow with no wait, so these calls must log synchronously on the test
        // thread. Which of the names reach Firebase is exactly what the test pins down.
        AnalyticsManager.getInstance().logEvent("AddToBookshelf");
        AnalyticsManager.getInstance().logEvent("OpenedMenu");
        AnalyticsManager.getInstance().onEvent(app, "admob_show", new Bundle());
        AnalyticsManager.getInstance().onEvent(app, "splash_show", new Bundle());
        HashMap<String, Object> data = new HashMap<>();
        data.put("bizBookId", 7);
        Analytics.trackEvent("BookIdError", data);

        assertTrue(logged("AddToBookshelf"));
        assertTrue(!logged("OpenedMenu"));
        assertTrue(logged("admob_show"));
        assertTrue(!logged("splash_show"));
        assertTrue(logged("BookIdError"));
    }

    @Test
    public void aDynamicLinkBecomesAppLinkInfo() {
        AtomicReference<AppLinkInfo> info = new AtomicReference<>();
        // Uri.encode escapes the inner URL's ':' and '/', so it stays a single link value. ts and
        // amv are expected back as clickTimestamp 1700 and minimumAppVersion 5.
        Uri link = Uri.parse("https://reader.page.link/?link=" + Uri.encode("https://example.com/book/7") + "&ts=1700&amv=5");
        // info is read as soon as runOnMainSync returns, so handleAppLink must call back before
        // then.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            BaseActivity opened = Robolectric.buildActivity(BaseActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
            Analytics.getApi().handleAppLink(opened, info::set);
        });
        assertNotNull(info.get());
        assertEquals("https://example.com/book/7", info.get().link);
        assertEquals(1700, info.get().clickTimestamp);
        assertEquals(5, info.get().minimumAppVersion);
        assertEquals(AdSdkType.ADMOB.ordinal(), info.get().sdkType);
    }
}
