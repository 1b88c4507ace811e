package j0;

import com.tormelin.apilib.analysis.ResponseAnalyzer;
import com.tormelin.call.Call;
import com.tormelin.commonlib.CommonLib;

import java.util.concurrent.Future;

import x.PullListener;

/**
 * The app's puller: requests go through one Call (with its file cache) and answer on the main
 * thread.
 */
public class ContentPuller {

    private static ContentPuller instance;
    private final Call call;

    private ContentPuller(Call call) {
        this.call = call;
    }

    public static synchronized ContentPuller getInstance() {
        if (instance == null) {
            instance = new ContentPuller(new Call(CommonLib.getContext()));
        }
        return instance;
    }

    public <T> Future<?> pullData(String url, PullListener<T> callback, ResponseAnalyzer<T> analyzer) {
        return call.pullData(url, callback, analyzer);
    }
}
