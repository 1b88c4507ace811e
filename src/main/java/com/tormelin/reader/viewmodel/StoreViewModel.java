/*
 * Loads the bookstore data from API 140 and posts it to the public storeLiveData. The request is
 * also given a cache file path derived from its own URL.
 */
package com.tormelin.reader.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.bookstore.Response140;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.storage.StorageUtils;

import p0.ClassParser;
import p0.RequestBuilder;
import p0.ResultCallback;

public class StoreViewModel extends BaseViewModel {
    public MutableLiveData<Response140> storeLiveData = new MutableLiveData<>();

    public void loadStore() {
        RequestBuilder requestBuilder = new RequestBuilder();
        String url = requestBuilder.buildUrl(140);
        // The path comes from the URL's hash code, so the same URL always maps to the same file.
        // For example, a hash of 12345 gives "/temp/12345.dat" passed through
        // StorageUtils.getPath.
        String cacheFileName = StorageUtils.getPath(String.format("/temp/%1$s.dat", url.hashCode()));
        getRequester().pullData(url, new ResultCallback<Response140>() {
            @Override
            public void onResult(String url, BaseData<Response140> ndData) {
                if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                    // postValue may be called from any thread. A non-success status leaves the
                    // previous value in place.
                    storeLiveData.postValue(ndData.get());
                }
            }
        }, cacheFileName, false, new ClassParser(Response140.class));
    }
}
