/*
 * Receives a pull's data or its error code, each with the pull's key.
 */
package x;

public interface PullListener<T> {

    void onPulled(String key, T data);

    void onError(String key, int errorCode);
}
