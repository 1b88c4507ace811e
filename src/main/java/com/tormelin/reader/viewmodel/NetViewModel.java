/*
 * Checks which of two configured API hosts answers request 9062 and records the choice with
 * RequestBuilder.saveFastestHost. Both requests run one after the other on a pool thread through
 * AsyncTask. The callback then fires on the main thread.
 */
package com.tormelin.reader.viewmodel;

import android.os.AsyncTask;

import androidx.lifecycle.ViewModel;

import com.tormelin.commonlib.common.NetConfig;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.download.DownloadHelper;

import p0.RequestBuilder;
import q0.ThreadPools;

public class NetViewModel extends ViewModel {

    /**
     * Requests both hosts and stores the one that answered, preferring the faster one.
     */
    public void probeFastestHost(ActionCallback callback) {
        // When both hosts are equal, ignoring case, nothing is probed and the callback is never
        // called.
        if (NetConfig.primaryHost.equalsIgnoreCase(NetConfig.secondaryHost)) {
            return;
        }
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                RequestBuilder builderH0 = new RequestBuilder();
                builderH0.setHost(NetConfig.primaryHost);
                String url0 = builderH0.buildUrl(9062);

                RequestBuilder builderH1 = new RequestBuilder();
                builderH1.setHost(NetConfig.secondaryHost);
                String url1 = builderH1.buildUrl(9062);
                try {
                    long start1 = System.currentTimeMillis();
                    boolean r1 = DownloadHelper.getHttpGetDownloadUtils().getConnectData(url0) == 200;
                    // A failed request keeps its end time equal to its start, so its delay is 0.
                    long timeout1 = start1;
                    if (r1) {
                        timeout1 = System.currentTimeMillis();
                    }
                    long delay1 = timeout1 - start1;

                    long start2 = System.currentTimeMillis();
                    boolean r2 = DownloadHelper.getHttpGetDownloadUtils().getConnectData(url1) == 200;
                    long timeout2 = start2;
                    if (r2) {
                        timeout2 = System.currentTimeMillis();
                    }
                    long delay2 = timeout2 - start2;

                    // Example: the primary takes 120 ms and the secondary 80 ms, so delay1 >
                    // delay2 and the secondary host is saved. If the delays are equal or either is
                    // 0, neither branch saves anything.
                    if (r1 && r2) {
                        if (delay2 > delay1 && delay1 > 0) {
                            // primary host faster
                            RequestBuilder.saveFastestHost(NetConfig.primaryHost);
                        }
                        if (delay1 > delay2 && delay2 > 0) {
                            // secondary host faster
                            RequestBuilder.saveFastestHost(NetConfig.secondaryHost);
                        }
                    } else if (r1) {
                        // primary host worked
                        RequestBuilder.saveFastestHost(NetConfig.primaryHost);
                    } else {
                        // Reached when only the secondary succeeded or when both failed. Both
                        // cases save the secondary host.
                        RequestBuilder.saveFastestHost(NetConfig.secondaryHost);
                    }
                } catch (Exception e) {
                    // An exception from either request skips the decision. onPostExecute still
                    // runs and calls the callback.
                    LogUtils.logError(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }.executeOnExecutor(ThreadPools.getExecutor());
    }
}
