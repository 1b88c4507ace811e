/*
 * Process-wide registry of ad implementations. init loads every AdvertiseApi through
 * ServiceLoader, starts each one, and keeps those that start without throwing. requestAdvertise
 * then routes calls through that list. The consent provider's isAllowed is read only once, during
 * init, so a provider set later leaves AdvertiseState unchanged.
 */
package com.tormelin.advertise;

import android.content.Context;
import android.os.Bundle;

import com.tormelin.commonlib.AppContext;
import com.tormelin.commonlib.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

/**
 * The ad module's entry: the consent rule that the host app sets, the limit mode (fewer ads), the
 * one-time init of the AdvertiseApi implementations registered as services (@AutoService), and
 * requests routed to the implementation that supports their SDK and ad type.
 */
public class AdvertiseFactory {

    private static final List<AdvertiseApi> APIS = new ArrayList<>();
    private static ConsentProvider consentProvider;
    private static volatile boolean initialized;
    private static volatile boolean limitMode;

    public static boolean hasInit() {
        return initialized;
    }

    /**
     * Sets up ads once: ads stay off while the consent provider does not allow them; each
     * implementation starts its SDK when the consent (GDPR) result allows it.
     */
    public static synchronized void init() {
        if (initialized) {
            return;
        }
        // Set before the loop, so an implementation that throws never makes a later call repeat
        // the setup. hasInit returns true from this point, even while implementations are still
        // starting.
        initialized = true;
        AdvertiseState.setAvailable(consentProvider == null || consentProvider.isAllowed());
        for (AdvertiseApi api : ServiceLoader.load(AdvertiseApi.class)) {
            try {
                // The lambda reads consentProvider on every call, so a provider set after init
                // still counts. With no provider set, SDKs may start.
                api.setGDPRUpdate(() -> consentProvider == null || consentProvider.getGDPRResult());
                api.init(AppContext.context, null);
                // Reached only if that implementation's init did not throw, so a failing
                // implementation never receives requests.
                APIS.add(api);
            } catch (Throwable e) {
                LogUtils.logException(e);
            }
        }
    }

    /** Requests an ad of the implementation that supports the SDK and type; false when none does or it declines. */
    public static synchronized <T extends AdvertiseAd> boolean requestAdvertise(Context context, AdSdkType sdk, AdType type,
                                                                               String adUnitId, Bundle params, AdvertiseListener<T> listener) {
        // ServiceLoader order decides the route. The first implementation that supports the pair
        // answers, even with false, and later ones are not asked. Before init the list is empty,
        // so the result is false.
        for (AdvertiseApi api : APIS) {
            if (api.isSupport(sdk, type)) {
                return api.requestAdvertise(context, sdk, type, adUnitId, params, listener);
            }
        }
        return false;
    }

    public static void setLimitMode(boolean limit) {
        limitMode = limit;
    }

    public static boolean isLimitMode() {
        return limitMode;
    }

    public static void setConsentProvider(ConsentProvider provider) {
        consentProvider = provider;
    }

    public static ConsentProvider getConsentProvider() {
        return consentProvider;
    }
}
