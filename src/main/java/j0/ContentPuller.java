/*
 * One lazily created instance owns a Call built on the app context. pullData derives a cache file
 * path from the request and passes it, with the caller's listener and analyzer, to that Call.
 */
package j0;

import com.tormelin.apilib.analysis.ResponseAnalyzer;
import com.tormelin.call.Call;
import com.tormelin.common.data.DataPullover;
import com.tormelin.commonlib.CommonLib;

import java.io.File;
import java.util.concurrent.Future;

import x.PullListener;

/**
 * The app's puller: requests go through one Call and answer on the main thread. Each answer is
 * cached in a file named by the request's parameters and served from there while fresh.
 */
public class ContentPuller {

    private static ContentPuller instance;
    private final Call call;

    private ContentPuller(Call call) {
        this.call = call;
    }

    public static synchronized ContentPuller getInstance() {
        // The method is synchronized, so two first callers cannot create two instances.
        if (instance == null) {
            instance = new ContentPuller(new Call(CommonLib.getContext()));
        }
        return instance;
    }

    public <T> Future<?> pullData(String url, PullListener<T> callback, ResponseAnalyzer<T> analyzer) {
        String key = call.getDataPath(url);
        // A null key gives no cache file, and null is passed on to the Call.
        String cacheFile = key == null ? null : new File(CommonLib.getContext().getCacheDir(),
                "pull/" + String.format(DataPullover.PATH_FORMAT_DATA, key)).getPath();
        return call.pullData(url, callback, cacheFile, true, analyzer);
    }
}
