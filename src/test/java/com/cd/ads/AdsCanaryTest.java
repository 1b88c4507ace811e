/*
 * Checks the ad watchdog end to end. After host init, the test waits until the config reports an
 * ads duration, then loads an AdMob interstitial for a BaseActivity and shows it in AdActivity. It
 * then blocks the main thread for longer than that duration and expects the ad page, but not the
 * host page, to be finished. INSTRUMENTATION_TEST mode runs the main looper on its own thread, so
 * the test thread can post and poll while the main thread is busy.
 */
package com.cd.ads;

import static com.tormelin.testing.Waits.waitFor;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.ads.AdActivity;
import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdvertiseAd;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdvertiseFactory;
import com.tormelin.advertise.AdvertiseInterstitialResult;
import com.tormelin.advertise.AdvertiseListener;
import com.tormelin.advertise.RewardVediolAdvertiseListener;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.shennong.SnNetworHelper;
import com.tormelin.shennong.config.SnServerConfig;
import com.tormelin.testing.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.atomic.AtomicReference;

/** The ad watchdog the host init starts, with its config from the server stand-in (which starts after the app, so the test loads it again). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class AdsCanaryTest {

    @Test
    public void aStallOnAnAdActivityFinishesItAndLeavesTheActivityBelowAlone() throws Exception {
        Waits.hostInit();
        SnNetworHelper.requestConfig();
        // Polls until the reloaded config has a positive duration, because the stall below is
        // sized from it.
        waitFor(() -> SnServerConfig.INSTANCE.getAdsDuration() > 0);
        AdvertiseFactory.init();
        AtomicReference<Activity> host = new AtomicReference<>();
        AtomicReference<AdvertiseAd> loaded = new AtomicReference<>();
        // Building the activity and requesting the ad happen on the main thread, where Android
        // requires UI work to be done.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            host.set(Robolectric.buildActivity(BaseActivity.class).setup().get());
            AdvertiseFactory.requestAdvertise(host.get(), AdSdkType.ADMOB, AdType.INTERSTITIAL, "unit", new Bundle(), new AdvertiseListener<AdvertiseAd>() {
                public void onAdLoad(AdvertiseAd ad) { loaded.set(ad); }
                public void onAdError(AdvertiseError error) { }
            });
        });
        waitFor(() -> loaded.get() != null);
        // The canary arms once per 3 s, and an earlier test's reader page may have used that turn.
        Thread.sleep(3000);
        AtomicReference<Activity> adPage = new AtomicReference<>();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            ((AdvertiseInterstitialResult) loaded.get()).show(host.get(), new Bundle(), new RewardVediolAdvertiseListener() {
                public void onAdExposure(AdvertiseAd ad) { }
                public void onADClicked(AdvertiseAd ad) { }
                public void onAdClose(AdvertiseAd ad) { }
                public void onAdReward(AdvertiseAd ad) { }
                public void onPayEvent(AdvertiseAd ad) { }
                public void onAdError(AdvertiseError error) { }
            });
            // show only records the start of AdActivity on the host. The started intent is taken
            // from the host's shadow, and the activity is built and set up from it by hand.
            adPage.set(Robolectric.buildActivity(AdActivity.class, shadowOf(host.get()).getNextStartedActivity()).setup().get());
        });
        // The ad page must be running before the stall; otherwise the final wait could pass
        // without the watchdog acting.
        assertFalse(adPage.get().isFinishing());

        // A main-thread message over the configured time (Robolectric's clock moves on at once).
        long stall = SnServerConfig.INSTANCE.getAdsDuration() + 100;
        // Posted from the test thread, so the main looper is blocked while the test thread keeps
        // polling.
        new Handler(Looper.getMainLooper()).post(() -> SystemClock.sleep(stall));
        waitFor(() -> adPage.get().isFinishing());
        // Only the ad activity may be finished; the activity that showed the ad must stay open.
        assertFalse(host.get().isFinishing());
    }
}
