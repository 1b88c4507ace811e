/*
 * Adapts PullListener to BaseData responses. A successful pull goes to the subclass's onResult
 * with its URL, and errors are dropped unless onError is overridden.
 */
package p0;

import com.tormelin.beandata.base.BaseData;

import x.PullListener;

/**
 * A pull callback for BaseData responses.
 */
public abstract class ResultCallback<T> implements PullListener<BaseData<T>> {

    @Override
    public void onPulled(String url, BaseData<T> data) {
        onResult(url, data);
    }

    public abstract void onResult(String url, BaseData<T> data);

    /** A failed pull; nothing to do unless the caller overrides it. */
    @Override
    public void onError(String url, int errorCode) {
    }
}
