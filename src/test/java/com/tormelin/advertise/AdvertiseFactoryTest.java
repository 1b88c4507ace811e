/*
 * Exercises AdvertiseFactory across the MAX and ADMOB SDK types. It covers routing by SDK and
 * type, each full-screen format's callback order and revenue, banner and native views, passing an
 * ad to TransparentAdvertiseActivity through AdHolder, and a destroyed native ad. Each test inits
 * the factory and builds a BaseActivity to request against. load blocks until a listener answers.
 * The two shared listeners record callbacks in events and revenue payloads in revenues for the
 * assertions.
 */
package com.tormelin.advertise;

import static com.tormelin.testing.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdActivity;
import com.tormelin.common.TransparentAdvertiseActivity;
import com.tormelin.commonlib.ad.AdHolder;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.maxadvertise.MaxBannerViewResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The ad factory with the MAX and AdMob implementations it finds, over their SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdvertiseFactoryTest {

    private Activity activity;
    /**
     * JUnit 4 creates a new instance for each test, so these lists start empty every time.
     */
    private final List<String> events = new ArrayList<>();
    private final List<Object> revenues = new ArrayList<>();

    @Before
    public void setUp() {
        AdvertiseFactory.init();
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    /** Requests a MAX ad of the type and waits for it. */
    private Object load(AdType type) throws InterruptedException {
        // The unit is named after the type, for example unit-INTERSTITIAL. The hand-over test
        // expects to see it again in onAdShow.
        return load(AdSdkType.MAX, type, "unit-" + type);
    }

    /** Requests an ad of the SDK, type and unit and waits for it or its error. */
    private <T extends AdvertiseAd> Object load(AdSdkType sdk, AdType type, String unit) throws InterruptedException {
        AtomicReference<Object> loaded = new AtomicReference<>();
        // requestAdvertise must return true for a request that is routed. The ad or the error then
        // arrives at one of the two callbacks.
        assertTrue(AdvertiseFactory.requestAdvertise(activity, sdk, type, unit, new Bundle(), new AdvertiseListener<T>() {
            @Override
            public void onAdLoad(T ad) {
                loaded.set(ad);
            }

            @Override
            public void onAdError(AdvertiseError error) {
                // An error goes into the same slot as an ad, so callers cast the returned object
                // to whichever they expect.
                loaded.set(error);
            }
        }));
        waitFor(() -> loaded.get() != null);
        return loaded.get();
    }

    /**
     * Shared by every full-screen show. Each callback adds its name to events, and onPayEvent
     * keeps the formatted value whose platform entry is checked later.
     */
    private final RewardVediolAdvertiseListener fullScreen = new RewardVediolAdvertiseListener() {
        public void onAdExposure(AdvertiseAd ad) { events.add("exposure"); }
        public void onADClicked(AdvertiseAd ad) { events.add("click"); }
        public void onAdClose(AdvertiseAd ad) { events.add("close"); }
        public void onAdReward(AdvertiseAd ad) { events.add("reward"); }
        public void onPayEvent(AdvertiseAd ad) { revenues.add(ad.getFormattedAdValue()); }
        public void onAdError(AdvertiseError error) { events.add("error " + error.getCode()); }
    };

    /**
     * The same recording as fullScreen, for banner and native ads shown inside a view.
     */
    private final NormalAdvertiseListener<AdvertiseViewResult> inView = new NormalAdvertiseListener<AdvertiseViewResult>() {
        public void onAdLoaded(AdvertiseViewResult ad) { events.add("loaded"); }
        public void onAdExposure(AdvertiseViewResult ad) { events.add("exposure"); }
        public void onADClicked(AdvertiseViewResult ad) { events.add("click"); }
        public void onAdClose(AdvertiseViewResult ad) { events.add("close"); }
        public void onPayEvent(AdvertiseViewResult ad) { revenues.add(ad.getFormattedAdValue()); }
        public void onAdError(AdvertiseError error) { events.add("error " + error.getCode()); }
    };

    @Test
    public void theFactoryFindsBothImplementationsAndRoutesBySdkAndType() throws Exception {
        // The one-argument load uses MAX, and a MAX banner comes back as MaxBannerViewResult.
        assertTrue(load(AdType.BANNER) instanceof MaxBannerViewResult);
        assertEquals(AdSdkType.ADMOB, ((AdvertiseAd) load(AdSdkType.ADMOB, AdType.BANNER, "unit")).getAdSdkType());
        // TENCENT gives false straight away, even with null params and a null listener.
        assertFalse(AdvertiseFactory.requestAdvertise(activity, AdSdkType.TENCENT, AdType.BANNER, "unit", null, null));
        // An empty unit id produces an error that still carries the ADMOB SDK type, and whose
        // message starts with the invalid-request code.
        AdvertiseError error = (AdvertiseError) load(AdSdkType.ADMOB, AdType.INTERSTITIAL, "");
        assertEquals(AdSdkType.ADMOB, error.getAdSdkType());
        assertTrue(error.getMessage(), error.getMessage().startsWith("ERROR_CODE_INVALID_REQUEST"));
    }

    @Test
    public void eachAdmobFullScreenFormatShowsInTheAdActivityAndReportsRevenue() throws Exception {
        for (AdType type : new AdType[]{AdType.INTERSTITIAL, AdType.REWARDED_VIDEO, AdType.SPLASH}) {
            Object ad = load(AdSdkType.ADMOB, type, "unit");
            // Each format comes back as a different result class, so the branches cast to the one
            // whose show method applies.
            if (ad instanceof AdvertiseInterstitialResult) {
                ((AdvertiseInterstitialResult) ad).show(activity, new Bundle(), fullScreen);
            } else if (ad instanceof FullScreenAdvertise) {
                ((FullScreenAdvertise) ad).show(activity, new Bundle(), fullScreen);
            } else {
                ((AdvertiseBase) ad).show(activity, new Bundle(), fullScreen);
            }
            // Building the recorded AdActivity shows the ad, and finishing it ends the show before
            // the next format loads.
            Robolectric.buildActivity(AdActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get().finish();
        }
        // Interstitial gives exposure then close. Rewarded adds reward between them. Splash gives
        // exposure then close. That makes seven events in this order.
        assertEquals(List.of("exposure", "close", "exposure", "reward", "close", "exposure", "close"), events);
        // One revenue payload per shown ad, each a map whose platform is Admob.
        assertEquals(3, revenues.size());
        for (Object revenue : revenues) {
            assertEquals("Admob", ((Map<?, ?>) revenue).get("platform"));
        }
    }

    @Test
    public void eachFullScreenFormatShowsThroughItsSlotAndReportsRevenue() throws Exception {
        ((AdvertiseInterstitialResult) load(AdType.INTERSTITIAL)).show(activity, new Bundle(), fullScreen);
        // Each MAX format is waited out to its close. events is then cleared, so the next wait
        // can't pass on an earlier close.
        waitFor(() -> events.contains("close"));
        events.clear();
        ((FullScreenAdvertise) load(AdType.REWARDED_VIDEO)).show(activity, new Bundle(), fullScreen);
        waitFor(() -> events.contains("close"));
        // The rewarded format must also have reported its reward by the time close is seen.
        assertTrue(events.contains("reward"));
        events.clear();
        ((AdvertiseBase) load(AdType.SPLASH)).show(activity, new Bundle(), fullScreen);
        waitFor(() -> events.contains("close"));
        // revenues is never cleared, so it holds one payload from each of the three formats.
        assertEquals(3, revenues.size());
        for (Object revenue : revenues) {
            assertEquals("Max", ((java.util.Map<?, ?>) revenue).get("platform"));
        }
    }

    @Test
    public void bannerAndNativeAdsShowInTheirViewAndReportRevenue() throws Exception {
        // Four cases: MAX and ADMOB, each with a banner and a native ad.
        for (AdSdkType sdk : new AdSdkType[]{AdSdkType.MAX, AdSdkType.ADMOB}) for (AdType type : new AdType[]{AdType.BANNER, AdType.NATIVE}) {
            FrameLayout group = new FrameLayout(activity);
            AdvertiseViewResult ad = (AdvertiseViewResult) load(sdk, type, "unit");
            ad.show(group, new Bundle(), inView);
            // A revenue value appearing marks the ad as shown. The group must then hold exactly
            // one child.
            waitFor(() -> ad.getFormattedAdValue() != null);
            assertEquals(sdk + " " + type + " shows in its view", 1, group.getChildCount());
        }
    }

    @Test
    public void theAdActivityShowsTheHandedOverAdAndFinishesOnClose() throws Exception {
        // AdHolder's static fields are how the ad, its params and its callback reach
        // TransparentAdvertiseActivity, which is built with no extras.
        AdHolder.loader = new AdLoader((AdvertiseAd) load(AdType.INTERSTITIAL));
        AdHolder.params = new Bundle();
        AdHolder.listener = new AdCallback() {
            public void onAdPaid(AdSdkType sdk, AdType type, String mediaId, String mediaIdPl, Map<String, Object> params) { events.add("paid " + params.get("platform")); }
            public void onAdClose(AdSdkType sdk, AdType type, String mediaId, String mediaIdPl) { events.add("close"); }
            public void onAdShow(AdSdkType sdk, AdType type, String mediaId, String mediaIdPl) { events.add("show " + mediaIdPl); }
            public void onAdClick(AdSdkType sdk, AdType type, String mediaId, String mediaIdPl) { events.add("click"); }
            public void onAdReward(AdSdkType sdk, AdType type, String mediaId, String mediaIdPl) { events.add("reward"); }
            public void onAdError(AdvertiseError error) { events.add("error"); }
            public void onEvent(String event, Bundle bundle) { events.add(event); }
        };
        TransparentAdvertiseActivity screen = Robolectric.buildActivity(TransparentAdvertiseActivity.class).setup().get();
        waitFor(screen::isFinishing);
        // Show with the unit id comes first, then paid with platform Max, then close. The screen
        // is already finishing at this point.
        assertEquals(List.of("show unit-INTERSTITIAL", "paid Max", "close"), events);
        // The screen clears AdHolder.loader once the ad is done.
        assertNull(AdHolder.loader);
    }

    @Test
    public void aDestroyedNativeAdShowsNothing() throws Exception {
        for (AdSdkType sdk : new AdSdkType[]{AdSdkType.MAX, AdSdkType.ADMOB}) {
            AdvertiseViewResult ad = (AdvertiseViewResult) load(sdk, AdType.NATIVE, "unit");
            // Destroyed before show, the ad must add nothing to the group, for both SDKs.
            ad.destroy();
            FrameLayout group = new FrameLayout(activity);
            ad.show(group, new Bundle(), inView);
            assertEquals(0, group.getChildCount());
        }
    }
}
