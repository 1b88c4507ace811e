/*
 * Checks that UmpManager's consent status decides whether MAX rewarded-video requests made through
 * AdvertiseFactory are accepted. launchWithConsent sets the answer UserMessagingPlatform will
 * give, runs UmpManager.init, opens a BaseActivity on the main thread and waits until the status
 * equals that answer. requestRewarded then asks for an ad on the main thread and returns whether
 * the request was accepted. Both answers run in one process, REQUIRED first, after the host init
 * and AdvertiseFactory.init.
 */
package com.tormelin.ump;

import static com.tormelin.testing.Waits.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdvertiseAd;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdvertiseFactory;
import com.tormelin.advertise.AdvertiseListener;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.testing.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** The launch's consent step over the UMP stand-in, and the MAX ads behind it, after the host init. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class UmpManagerTest {

    /** UmpManager.init as the host init runs it, then the next screen, which the consent update needs. */
    private static Activity launchWithConsent(int answer) throws InterruptedException {
        // The answer is set before init, so the consent update that this init starts receives it.
        UserMessagingPlatform.setAnswerForTest(answer);
        UmpManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        AtomicReference<Activity> screen = new AtomicReference<>();
        // The activity is built inside runOnMainSync because the main looper runs on its own
        // thread in this mode. The AtomicReference carries the activity out of the lambda.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> screen.set(Robolectric.buildActivity(BaseActivity.class).setup().get()));
        // Fails after about 10 s if the status never reaches the answer that was set.
        waitFor(() -> UmpManager.INSTANCE.getConsentStatus() == answer);
        return screen.get();
    }

    private static boolean requestRewarded(Activity screen, AtomicReference<AdvertiseAd> loaded) {
        AtomicBoolean accepted = new AtomicBoolean();
        // runOnMainSync returns only after the request call has run, so accepted already holds its
        // result when it is read below.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> accepted.set(AdvertiseFactory.requestAdvertise(
                screen, AdSdkType.MAX, AdType.REWARDED_VIDEO, "my-unit", new Bundle(), new AdvertiseListener<AdvertiseAd>() {
                    public void onAdLoad(AdvertiseAd ad) { loaded.set(ad); }
                    // Errors are ignored. A failed load shows only as loaded staying null, which
                    // makes the test's last wait fail.
                    public void onAdError(AdvertiseError error) { }
                })));
        return accepted.get();
    }

    @Test
    public void maxAdsAreDeclinedWhileConsentIsRequiredAndLoadWhereItIsNot() throws Exception {
        Waits.hostInit();
        AdvertiseFactory.init();
        AtomicReference<AdvertiseAd> loaded = new AtomicReference<>();

        Activity screen = launchWithConsent(ConsentInformation.ConsentStatus.REQUIRED);
        assertTrue(UmpManager.INSTANCE.isRestricted());
        assertFalse(requestRewarded(screen, loaded));

        // A second init in the same process, now with the other answer; screen is replaced by the
        // new activity.
        screen = launchWithConsent(ConsentInformation.ConsentStatus.NOT_REQUIRED);
        assertFalse(UmpManager.INSTANCE.isRestricted());
        assertTrue(requestRewarded(screen, loaded));
        // An accepted request is not enough; this waits until onAdLoad has actually delivered an
        // ad.
        waitFor(() -> loaded.get() != null);
    }
}
