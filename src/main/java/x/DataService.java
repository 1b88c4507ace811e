/*
 * The operations a data backend provides. Downloads write to a path and return a boolean. JSON
 * posts come in async and sync forms. Pulls, by URL or with posted bytes, report through a
 * PullListener and return a Future. Cache reads and writes are keyed by a string. ResponseAnalyzer
 * turns the raw response into the typed result for each call.
 */
package x;

import com.tormelin.apilib.analysis.ResponseAnalyzer;

import java.util.concurrent.Future;

/**
 * Server data: pulls (cached or forced), posts, downloads and the cache.
 */
public interface DataService {

    boolean getDownloadFile(String url, String path, int bufferSize);

    boolean getDownloadFile(String url, String path, boolean isContinueDown, int bufferSize);

    <T> Future<?> postJsonData(String url, String json, PullListener<T> listener, ResponseAnalyzer<T> analyzer);

    <T> T postJsonDataSync(String url, String json, ResponseAnalyzer<T> analyzer);

    <T> Future<?> pullData(String url, PullListener listener, String contextTag, boolean useCache, ResponseAnalyzer<T> analyzer);

    <T> Future<?> pullData4Post(String url, String contextTag, PullListener<T> listener, byte[] params, ResponseAnalyzer<T> analyzer);

    <T> Future<?> pullData(String url, PullListener listener, ResponseAnalyzer<T> analyzer);

    Object getAnalyzedData(String url, String contextTag, ResponseAnalyzer analyzer);

    void destroy();

    <T> T getCacheData(String key, ResponseAnalyzer<T> analyzer);

    <T> T getData(String url, String key, ResponseAnalyzer<T> analyzer, boolean timeLimited);

    String getDataPath(String key);

    void saveCache(byte[] data, String savePath);
}
