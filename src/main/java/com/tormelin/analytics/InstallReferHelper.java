/*
 * Connects to the Play install referrer service and reads the referrer once setup finishes. It
 * then closes the connection and passes an AppLinkInfo marked with the GOOGLE ordinal to the
 * listener.
 */
package com.tormelin.analytics;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.tormelin.advertise.AdSdkType;
import com.tormelin.commonlib.AppContext;
import com.tormelin.commonlib.utils.LogUtils;

/**
 * The Play Store's install referrer: the link the app was installed from, as an AppLinkInfo (empty
 * when the store has none).
 */
public class InstallReferHelper {

    public static void requestInstallRefer(AnalyticsApi api, AppLinkListener listener) {
        InstallReferrerClient client = InstallReferrerClient.newBuilder(AppContext.context).build();
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                AppLinkInfo info = new AppLinkInfo();
                info.sdkType = AdSdkType.GOOGLE.ordinal();
                try {
                    // On any other response code the link stays null and the timestamp stays 0,
                    // but the listener is still told.
                    if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                        ReferrerDetails details = client.getInstallReferrer();
                        info.link = details.getInstallReferrer();
                        // The service gives seconds, and multiplying by 1000 gives milliseconds;
                        // for example, 5 becomes 5000.
                        info.clickTimestamp = details.getReferrerClickTimestampSeconds() * 1000;
                    }
                    client.endConnection();
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
                if (listener != null) {
                    listener.onAppLink(info);
                }
            }

            // A disconnect tells the listener nothing.
            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }
}
