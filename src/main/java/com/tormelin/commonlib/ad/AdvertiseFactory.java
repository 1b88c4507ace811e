/*
 * Builds one process-wide AdvertiseApi on first use by loading each provider class named in
 * IMPL_CLASSES through reflection and wrapping the results in AdvertiseGroupImpl. The group
 * forwards calls to its providers in array order and skips null slots left by classes that could
 * not be loaded. Queries stop at the first provider that answers true or non-null, while void
 * calls go to every provider. The group is initialised once with the application context and a
 * listener that passes provider events to AnalyticsManager.
 */
package com.tormelin.commonlib.ad;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdFullListener;
import com.tormelin.advertise.AdvertiseApi;
import com.tormelin.advertise.AdvertiseInitListener;
import com.tormelin.advertise.RewardAd;
import com.tormelin.advertise.RewardAdListener;
import com.tormelin.commonlib.AppContext;
import com.tormelin.commonlib.analytics.AnalyticsManager;
import com.tormelin.commonlib.utils.LogUtils;

public class AdvertiseFactory {

    public static final String FACEBOOK_IMPL_CLASS = "com.tormelin.advertise.facebook.AdvertiseImpl";
    public static final String ADMOB_IMPL_CLASS = "com.tormelin.advertise.admob.AdvertiseImpl";
    public static final String TENCENT_IMPL_CLASS = "com.tormelin.advertise.tencent.AdvertiseImpl";
    public static final String BAIDU_IMPL_CLASS = "com.tormelin.advertise.baidu.AdvertiseImpl";
    public static final String TOUTIAO_IMPL_CLASS = "com.tormelin.advertise.toutiao.AdvertiseImpl";

    public static final String IFLY_IMPL_CLASS = "com.tormelin.iflyadvertise.api.IFlyApiImpl";

    public static final String[] IMPL_CLASSES = { FACEBOOK_IMPL_CLASS, ADMOB_IMPL_CLASS, TENCENT_IMPL_CLASS,
            BAIDU_IMPL_CLASS, TOUTIAO_IMPL_CLASS, IFLY_IMPL_CLASS };

    /**
     * Stays null until the first getApi call and is never reset in this class.
     */
    static AdvertiseApi instance;

    public static AdvertiseApi getApi() {
        if (instance == null) {
            // One slot per class name; a slot stays null when its class cannot be found or
            // created.
            AdvertiseApi[] impls = new AdvertiseApi[IMPL_CLASSES.length];

            for (int i = 0; i < impls.length; i++) {
                try {
                    Class<?> clazz = Class.forName(IMPL_CLASSES[i]);
                    // Needs an accessible no-argument constructor. Only the three exceptions below
                    // are caught; others, for instance a ClassCastException from a class that does
                    // not implement AdvertiseApi, escape getApi before instance is set.
                    impls[i] = ((AdvertiseApi) clazz.newInstance());
                } catch (ClassNotFoundException e) {
                    LogUtils.logError(e);
                } catch (InstantiationException e) {
                    LogUtils.logError(e);
                } catch (IllegalAccessException e) {
                    LogUtils.logError(e);
                }
            }

            // Assigned before init runs, so isInitialized already reports true during init. If
            // init throws, later calls return this group without running init again.
            instance = new AdvertiseGroupImpl(impls);

            instance.init(AppContext.context, new AdvertiseInitListener() {

                @Override
                public void onSdkInitialized(AdSdkType adSdkType) {
                }

                @Override
                public void onEvent(String eventKey, Bundle bundle) {
                    // Provider events are logged to analytics with the application context;
                    // onSdkInitialized is ignored.
                    AnalyticsManager.getInstance().onEvent(AppContext.getContext(), eventKey, bundle);
                }
            });

            // The new Throwable carries the stack of the first caller of getApi into the log.
            LogUtils.logTrace(new Throwable("AdvertiseFactory init finished"));
        }

        return instance;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    private static class AdvertiseGroupImpl implements AdvertiseApi {

        AdvertiseApi[] apis;

        public AdvertiseGroupImpl(AdvertiseApi... apis) {
            // Array order is priority order for the first-answer methods below; null entries are
            // allowed and skipped.
            this.apis = apis;
        }

        @Override
        public boolean isSupport(AdSdkType adSdkType, AdType adType) {
            // True as soon as one provider supports the pair. A provider that throws leaves ret
            // false, since any earlier true has already returned, so it counts as unsupported;
            // with no providers the answer is false.
            boolean ret = false;
            for (AdvertiseApi api : apis) {
                if (api != null) {
                    try {
                        ret = api.isSupport(adSdkType, adType);
                    } catch (Throwable tr) {
                    }
                    if (ret) {
                        return ret;
                    }
                }
            }

            return ret;
        }

        @Override
        public void init(Context context, AdvertiseInitListener listener) {
            // Unlike most methods here, there is no catch: an exception from one provider skips
            // the rest and reaches getApi.
            for (AdvertiseApi api : apis) {
                if (api != null) {
                    api.init(context, listener);
                }
            }
        }

        @Override
        public void registerWebView(WebView webView) {
            for (AdvertiseApi api : apis) {
                if (api != null) {
                    try {
                        api.registerWebView(webView);
                    } catch (Throwable tr) {
                    }
                }
            }
        }

        @Override
        public <T extends AdFullListener> boolean configAdvertise(ViewGroup container, AdSdkType adSdkType,
                AdType adType, String slot, Bundle bundle, T listener) {
            boolean ret = false;
            // The first provider returning true takes the ad and the rest are not asked.
            // Exceptions are not caught here and reach the caller.
            for (AdvertiseApi api : apis) {
                if (api != null) {
                    ret = api.configAdvertise(container, adSdkType, adType, slot, bundle, listener);
                    if (ret) {
                        break;
                    }
                }
            }

            return ret;
        }

        @Override
        public boolean requestAdvertise(Context context, AdSdkType adSdkType, AdType adType, String slot, Bundle bundle,
                AdFullListener adFullListener) {
            boolean ret = false;
            // Same first-true rule as configAdvertise, also without catching exceptions.
            for (AdvertiseApi api : apis) {
                if (api != null) {
                    ret = api.requestAdvertise(context, adSdkType, adType, slot, bundle, adFullListener);
                    if (ret) {
                        break;
                    }
                }
            }

            return ret;
        }

        @Override
        public void requestAd(AdSdkType adSdkType, AdType adType, String slot, AdFullListener adFullListener) {
            // Sent to every provider; each one's exception is swallowed so the others still get
            // the call.
            for (AdvertiseApi api : apis) {
                if (api != null) {
                    try {
                        api.requestAd(adSdkType, adType, slot, adFullListener);
                    } catch (Throwable tr) {
                    }
                }
            }
        }

        @Override
        public void bindView(View view, int cdgetId, String otherId) {
            // Broadcast to every provider with errors swallowed, as in requestAd.
            for (AdvertiseApi api : apis) {
                if (api != null) {
                    try {
                        api.bindView(view, cdgetId, otherId);
                    } catch (Throwable tr) {
                    }
                }
            }
        }

        @Override
        public void loadFaceBookNativeAd(Context context, String gdsId, ViewGroup mGdvNativeAdLayout) {
            // Broadcast to every provider with errors swallowed, as in requestAd.
            for (AdvertiseApi api : apis) {
                if (api != null) {
                    try {
                        api.loadFaceBookNativeAd(context, gdsId, mGdvNativeAdLayout);
                    } catch (Throwable tr) {
                    }
                }
            }
        }

        @Override
        public View getAdView(Context context, int cdgetId, String gdsId, int refreshInterval) {
            View ret = null;
            // The first non-null view wins. A throwing provider leaves ret null, since a non-null
            // result has already broken the loop, so the next provider is tried; null comes back
            // if none gives a view.
            for (AdvertiseApi api : apis) {
                if (api != null) {
                    try {
                        ret = api.getAdView(context, cdgetId, gdsId, refreshInterval);
                    } catch (Throwable tr) {
                    }
                    if (ret != null) {
                        break;
                    }
                }
            }

            return ret;
        }

        @Override
        public RewardAd loadRewardAd(Context context, String slot, AdSdkType adSdkType, RewardAdListener adListener, boolean load) {
            RewardAd ret = null;

            // Same first-non-null rule as getAdView, with a provider's exception treated as no ad.
            for (AdvertiseApi api : apis) {
                if (api != null) {
                    try {
                        ret = api.loadRewardAd(context, slot, adSdkType, adListener, load);
                    } catch (Throwable tr) {
                    }
                    if (ret != null) {
                        break;
                    }
                }
            }

            return ret;
        }
    }
}
