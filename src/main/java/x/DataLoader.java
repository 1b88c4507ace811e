/*
 * Passes contextTag as getData's key with timeLimited set to true. The service's result comes back
 * untyped.
 */
package x;

import com.tormelin.apilib.analysis.ResponseAnalyzer;

/**
 * A blocking load: the fresh cache if there is one, else the server.
 */
public class DataLoader {

    @SuppressWarnings("unchecked")
    public static Object load(DataService service, String url, String contextTag, ResponseAnalyzer analyzer) {
        return service.getData(url, contextTag, analyzer, true);
    }
}
