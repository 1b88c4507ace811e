/*
 * Pages through the server's reading history and exposes it as LiveData. It also sends single-book
 * progress reports and history deletions. loadHistoryPage fetches the page at pageIndex with
 * pageSize items, appends what arrives to the list held in readingHistoryLiveData, and sets
 * hasMoreLiveData. loadNextPage moves pageIndex forward before loading, and a failed page moves it
 * back. The report and clear calls touch none of this state and answer only through the caller's
 * ActionCallback, which may be null.
 */
package com.tormelin.reader.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.shelf.ReadingHistoryItem;
import com.tormelin.beandata.shelf.Response_8102;
import com.tormelin.commonlib.AppContext;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.common.HistoryUtils;

import java.util.ArrayList;
import java.util.List;

import p0.ApiIds;
import p0.ClassParser;
import p0.RequestBuilder;
import p0.ResultCallback;

public class ReadHistoryViewModel extends BaseViewModel {

    /**
     * 1-based number of the last page requested. loadNextPage raises it before asking, and
     * failures lower it again, but never below 1.
     */
    private int pageIndex = 1;

    /**
     * Sent as "ps" and also used as the test for more pages: a full page of 20 means more may
     * follow.
     */
    private int pageSize = 20;

    private MutableLiveData<List<ReadingHistoryItem>> readingHistoryLiveData;
    private MutableLiveData<Boolean> hasMoreLiveData = new MutableLiveData<>();

    /**
     * Sends the item's book and chapter ids to REPORT_READING_PROGRESS. On a success status it
     * calls onSuccess and then HistoryUtils.refresh(), and a network error gives onError the
     * no_net_toast text.
     */
    public void reportReadingProgress(ReadingHistoryItem readingHistoryItem, final ActionCallback actionCallback) {
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.addParam("BookId", readingHistoryItem.bookId);
        requestBuilder.addParam("chapterid", readingHistoryItem.chapterId);
        String url = requestBuilder.buildUrl(ApiIds.REPORT_READING_PROGRESS);
        getRequester().pullData(url, new ResultCallback<Void>() {
            @Override
            public void onResult(String url, BaseData<Void> ndData) {
                if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                    if (actionCallback != null) {
                        actionCallback.onSuccess();
                    }
                    HistoryUtils.refresh();
                }
            }

            @Override
            public void onError(String url, int errorCode) {
                if (actionCallback != null) {
                    actionCallback.onError(AppContext.context.getString(R.string.no_net_toast));
                }
            }
        }, new ClassParser(Void.class));
    }

    /**
     *
     *
     * @param item null表示清空所有历史记录
     */
    public void clearHistory(ReadingHistoryItem item, final ActionCallback actionCallback) {
        RequestBuilder requestBuilder = new RequestBuilder();
        if(item!=null)
            requestBuilder.addParam("BookId", item.bookId);
        // Type 1 with a BookId removes one book; Type 2 with no BookId clears everything.
        requestBuilder.addParam("Type", item == null ? 2 : 1);
        String url = requestBuilder.buildUrl(8103);
        getRequester().pullData(url, new ResultCallback<Void>() {
            @Override
            public void onResult(String url, BaseData<Void> ndData) {
                if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                    if (actionCallback != null) {
                        actionCallback.onSuccess();
                    }
                } else if (actionCallback != null) {
                    // On a failure status the server's own Description is the error text, while
                    // transport failures below use no_net_toast.
                    actionCallback.onError(ndData.Description);
                }
            }

            @Override
            public void onError(String url, int errorCode) {
                if (actionCallback != null) {
                    actionCallback.onError(AppContext.context.getString(R.string.no_net_toast));
                }
            }
        }, new ClassParser(Void.class));
    }

    /**
     * Created on first use, so the getter and the result callback share one instance.
     */
    public MutableLiveData<List<ReadingHistoryItem>> getReadingHistoryLiveData() {
        if (readingHistoryLiveData == null) {
            readingHistoryLiveData = new MutableLiveData<>();
        }
        return readingHistoryLiveData;
    }

    public void loadNextPage() {
        ++pageIndex;
        loadHistoryPage();
    }

    public void loadHistoryPage() {
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.addParam("pi", pageIndex);
        requestBuilder.addParam("ps", pageSize);
        String url = requestBuilder.buildUrl(8102);
        getRequester().pullData(url, new ResultCallback<Response_8102>() {
            @Override
            public void onResult(String url, BaseData<Response_8102> ndData) {
                if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                    // The held list is extended in place and set again, so observers see the same
                    // list object growing page by page; nothing in this class empties it.
                    List<ReadingHistoryItem> itemArrayList = getReadingHistoryLiveData().getValue();
                    if (itemArrayList == null) {
                        itemArrayList = new ArrayList();
                    }
                    // When the page comes back with no list, the list stays and paging ends.
                    if (ndData.get().readingHistorys != null) {
                        itemArrayList.addAll(ndData.get().readingHistorys);
                        getReadingHistoryLiveData().setValue(itemArrayList);
                        // Example: with pageSize 20, a page of 20 items leaves hasMore true, and a
                        // page of 13 sets it false.
                        getHasMoreLiveData().setValue(ndData.get().readingHistorys.size() == pageSize);
                    } else {
                        getHasMoreLiveData().setValue(false);
                    }
                } else if (pageIndex > 1) {
                    // The failed page is asked for again by the next loadNextPage.
                    pageIndex--;
                }
            }

            @Override
            public void onError(String url, int errorCode) {
                // Same rollback as a failed status: pageIndex returns to the page before, but
                // stays at 1 for the first page.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        }, new ClassParser(Response_8102.class));
    }

    public MutableLiveData<Boolean> getHasMoreLiveData() {
        return hasMoreLiveData;
    }
}
