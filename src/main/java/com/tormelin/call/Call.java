/*
 * Implements DataService on top of a single DataPullover, turning each service call into a
 * pullover or download call. Each asynchronous method wraps the caller's PullListener in an
 * OnNetLibDataListener that drops the PullFlag and skips a null listener. The synchronous, cache
 * and path methods return the pullover's result directly. File downloads go through DownloadHelper
 * and are reduced to a boolean. The constructor also keeps the application context in a static
 * field that every instance shares.
 */
package com.tormelin.call;

import android.content.Context;
import android.os.Looper;

import com.tormelin.apilib.analysis.ResponseAnalyzer;
import com.tormelin.common.ResultMessage;
import com.tormelin.common.data.DataPullover;
import com.tormelin.common.data.OnNetLibDataListener;
import com.tormelin.common.data.PullHelper;
import com.tormelin.common.data.RequestData;
import com.tormelin.download.DownloadHelper;
import com.tormelin.download.NetErrorListener;

import java.util.concurrent.Future;

import x.DataLoader;
import x.DataService;
import x.PullListener;

public class Call implements DataService {

    /**
     * Static, so it is shared by every Call and by any code reading Call.baseContext; it holds the
     * application context rather than the one passed in, and keeps its previous value when a
     * constructor receives null.
     */
    public static Context baseContext;

    public NetErrorListener netErrorListener;

    /**
     * Created once in the constructor; every request, cache and path method below goes through it,
     * except the two downloads and saveCache.
     */
    private DataPullover dataPullover;

    public Call(Context context) {
        // The pullover is built on the main thread's Looper whichever thread constructs this
        // object.
        dataPullover = new DataPullover(Looper.getMainLooper());
        if (context != null) {
            baseContext = context.getApplicationContext();
        }
    }

    @Override
    public boolean getDownloadFile(String url,
                                   String path, int bufferSize) {
        // Returns true only when the download gives a non-null result whose code equals
        // RESULT_SUCCESS (0); a null result or any other code, such as ERROR_IO (-9), gives false.
        // This overload always passes false as the continue flag.
        boolean ret = false;
        ResultMessage res = DownloadHelper.getHttpDownloadUtils().download(url, path, false);

        if (res != null && ResultMessage.RESULT_SUCCESS == res.getResultCode()) {
            ret = true;
        }
        return ret;
    }

    @Override
    public <T> Future<?> postJsonData(String url, String json, final PullListener<T> pullDataListener,
                                      ResponseAnalyzer<T> analyzer) {
        // The JSON string becomes the request body, and an empty string is passed as the context
        // tag.
        RequestData requestData = RequestData.create(json);
        return dataPullover.pullNdData4Post(url, "", new OnNetLibDataListener<T>() {
            // The adapter forwards only key and error code, or key and data, dropping the
            // PullFlag; with a null listener the request is still issued but its outcome is not
            // delivered to anyone.
            @Override
            public void onError(String key, int errorCode, DataPullover.PullFlag extraFlag) {
                if (pullDataListener != null) {
                    pullDataListener.onError(key, errorCode);
                }
            }

            @Override
            public void onPulled(String key, T data, DataPullover.PullFlag extraFlag) {
                if (pullDataListener != null) {
                    pullDataListener.onPulled(key, data);
                }
            }
        }, requestData, analyzer);
    }

    @Override
    public <T> T postJsonDataSync(String url, String json, ResponseAnalyzer<T> analyzer) {
        RequestData requestData = RequestData.create(json);
        // Passes a null listener and returns whatever the pullover returns for this post, typed by
        // the analyzer.
        return dataPullover.getNdData4Post(url, "", null, requestData, analyzer);
    }


    @Override
    public <T> Future<?> pullData(String url, final PullListener listener, String contextTag, boolean useCache, ResponseAnalyzer<T> analyzer) {
        // useCache is inverted before it reaches the pullover: useCache=true sends false and
        // useCache=false sends true. The contextTag is forwarded, and the second argument is null.
        return dataPullover.pullNdData(url, null, contextTag,
                new OnNetLibDataListener<T>() {
                    @Override
                    public void onError(String key, int errorCode, DataPullover.PullFlag extraFlag) {
                        if (listener != null) {
                            listener.onError(key, errorCode);
                        }
                    }

                    @Override
                    public void onPulled(String key, T data, DataPullover.PullFlag extraFlag) {
                        if (listener != null) {
                            listener.onPulled(key, data);
                        }
                    }
                }, !useCache, analyzer);
    }

    @Override
    public <T> Future<?> pullData4Post(String url, String contextTag, final PullListener<T> pullDataListener, byte[] params, ResponseAnalyzer<T> analyzer) {
        // Unlike postJsonData, raw bytes form the request body, and the caller's contextTag is
        // forwarded instead of an empty string.
        RequestData requestData = RequestData.create(params);
        return dataPullover.pullNdData4Post(url, contextTag, new OnNetLibDataListener<T>() {
            @Override
            public void onError(String key, int errorCode, DataPullover.PullFlag extraFlag) {
                if (pullDataListener != null) {
                    pullDataListener.onError(key, errorCode);
                }
            }

            @Override
            public void onPulled(String key, T data, DataPullover.PullFlag extraFlag) {
                if (pullDataListener != null) {
                    pullDataListener.onPulled(key, data);
                }
            }
        }, requestData, analyzer);
    }

    @Override
    public <T> Future<?> pullData(String url, final PullListener listener, ResponseAnalyzer<T> analyzer) {
        // Defaults to no context tag and useCache=true, so the pullover receives false for its
        // inverted flag.
        return pullData(url, listener, null, true, analyzer);
    }

    @Override
    public boolean getDownloadFile(String url, String path,
                                   boolean isContinueDown, int bufferSize) {
        boolean ret = false;
        // Same success rule as the other overload, but the caller's continue flag is passed
        // instead of false.
        ResultMessage res = DownloadHelper.getHttpDownloadUtils().download(url, path, isContinueDown);

        if (res != null && ResultMessage.RESULT_SUCCESS == res.getResultCode()) {
            ret = true;
        }

        return ret;
    }


    @Override
    public Object getAnalyzedData(String url, String contextTag, ResponseAnalyzer analyzer) {
        // Passes this service itself to DataLoader, along with the url, tag and analyzer.
        return DataLoader.load(this, url, contextTag, analyzer);
    }


    @Override
    public void destroy() {
        dataPullover.destroy();
    }

    @Override
    public <T> T getCacheData(String key, ResponseAnalyzer<T> analyzer) {
        // Looks up by key alone, with no URL, and decodes the result through the given analyzer.
        return dataPullover.getCacheData(key, analyzer);
    }

    @Override
    public <T> T getData(String url, String key, ResponseAnalyzer<T> analyzer, boolean timeLimited) {
        // The caller's url, key, analyzer and timeLimited flag are forwarded unchanged, with null
        // in the second and fourth positions and a fixed -1.
        return dataPullover.getNdData(url, null, key, null, analyzer, -1, timeLimited);
    }

    @Override
    public String getDataPath(String key) {
        return dataPullover.getNdDataPath(key);
    }

    @Override
    public void saveCache(byte[] data, String savePath) {
        // Uses the static PullHelper rather than this instance's pullover, so it does not touch
        // dataPullover.
        PullHelper.asyncSaveNdData(data, savePath);
    }
}
