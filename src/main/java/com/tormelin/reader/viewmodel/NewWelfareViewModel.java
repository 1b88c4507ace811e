/*
 * Holds the welfare page state from request 3901 in one LiveData and updates it after related
 * requests. loadWelfare replaces the whole object. refreshNoviceFirstInfo, toggleCarouselOpen and
 * completeDayTask change parts of the loaded object, then set that same object again so observers
 * are notified. Those three return without a request when nothing is loaded, so loadWelfare has to
 * succeed first. addToBookshelf does not touch this state and reports to an ActionCallback.
 */
package com.tormelin.reader.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.fenberen.pay.base.R;
import com.tormelin.apilib.analysis.ResponseAnalyzer;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.newwelfare.DayTaskContentInfo;
import com.tormelin.beandata.newwelfare.Response_3901;
import com.tormelin.beandata.newwelfare.Response_3902;
import com.tormelin.beandata.newwelfare.Response_3903;
import com.tormelin.commonlib.AppContext;
import com.tormelin.commonlib.analytics.AnalyticsManager;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.common.ToastUtils;
import com.tormelin.commonlib.user.UserManager;
import com.tormelin.commonlib.utils.LogUtils;

import java.util.List;

import p0.ApiIds;
import p0.ClassParser;
import p0.RequestBuilder;
import p0.ResultCallback;

public class NewWelfareViewModel extends BaseViewModel {

    private MutableLiveData<Response_3901> welfareLiveData;

    public void addToBookshelf(String bookId, ActionCallback callback) {
        RequestBuilder builder = new RequestBuilder();
        builder.addParam("BookId", bookId);
        String url = builder.buildUrl(ApiIds.ADD_TO_BOOKSHELF);
        getNetHelper().pullData(url, new ResultCallback<Void>() {
            @Override
            public void onResult(String url, BaseData<Void> ndData) {
                // The server description is shown for every result, success or not.
                ToastUtils.show(ndData.Description);
                if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                    AnalyticsManager.getInstance().logEvent("AddToBookshelf");
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    // Any non-success status is reported with the generic no-network string, not
                    // the server's text.
                    if (callback != null) {
                        callback.onError(AppContext.context.getString(R.string.no_net_toast));
                    }
                }
            }

            @Override
            public void onError(String url, int errCode) {
                if (callback != null) {
                    callback.onError(AppContext.context.getString(R.string.no_net_toast));
                }
            }
        }, new ResponseAnalyzer<BaseData>() {
            @Override
            public BaseData analysis(byte[] content) {
                return JSON.parseObject(new String(content), BaseData.class);
            }
        });
    }

    public void toggleCarouselOpen() {
        Response_3901 welfareData = getWelfareLiveData().getValue();
        if (welfareData == null) {
            return;
        }
        RequestBuilder builder = new RequestBuilder();
        // Request 3904 takes no parameters.
        String url = builder.buildUrl(3904);
        getNetHelper().pullData(url, new ResultCallback<Void>() {

            @Override
            public void onError(String url, int errCode) {
                // On error the unchanged object is set again, so observers redraw with the old
                // open state.
                getWelfareLiveData().setValue(welfareData);
            }

            @Override
            public void onResult(String url, BaseData<Void> ndData) {
                if (BaseData.SUCCESS_CODE == ndData.StatusCode) {
                    // Success flips the local flag; the new state is not read from the response.
                    welfareData.noviceSecondInfo.dayTaskCarouselInfo.isOpen = !welfareData.noviceSecondInfo.dayTaskCarouselInfo.isOpen;
                    getWelfareLiveData().setValue(welfareData);
                }
            }
        }, new ClassParser(Response_3902.class));
    }

    public MutableLiveData<Response_3901> getWelfareLiveData() {

        if (welfareLiveData == null) {
            welfareLiveData = new MutableLiveData<>();
        }
        return welfareLiveData;
    }

    public void loadWelfare() {
        // Without user info no request is made and the LiveData keeps its value.
        if (UserManager.getInstance().getUserInfo() == null) {
            return;
        }

        RequestBuilder builder = new RequestBuilder();
        builder.addParam("userid", UserManager.getInstance().getUserInfo().userId);
        String url = builder.buildUrl(3901);

        getNetHelper().pullData(url, new ResultCallback<Response_3901>() {
            @Override
            public void onResult(String url, BaseData<Response_3901> ndData) {
                if (ndData != null) {
                    // The payload is set whatever the status code, and the description is shown
                    // each time.
                    ToastUtils.show(ndData.Description);
                    getWelfareLiveData().setValue(ndData.get());
                } else {
                    // Both a null result and a network error clear the state. That also makes the
                    // three partial updates return early until the next load.
                    getWelfareLiveData().setValue(null);
                }
            }

            @Override
            public void onError(String url, int errCode) {
                getWelfareLiveData().setValue(null);
            }
        }, new ClassParser(Response_3901.class));
    }

    public void refreshNoviceFirstInfo() {
        Response_3901 welfareData = getWelfareLiveData().getValue();
        if (welfareData == null) {
            return;
        }

        RequestBuilder builder = new RequestBuilder();
        String url = builder.buildUrl(3902);

        getNetHelper().pullData(url, new ResultCallback<Response_3902>() {
            @Override
            public void onResult(String url, BaseData<Response_3902> ndData) {
                // Only these four fields are copied from the reply into the loaded novice info;
                // its other fields are kept.
                if (BaseData.SUCCESS_CODE == ndData.StatusCode && ndData.get() != null) {
                    welfareData.noviceFirstInfo.isGet = ndData.get().isGet;
                    welfareData.noviceFirstInfo.surplusTime = ndData.get().surplusTime;
                    welfareData.noviceFirstInfo.surplusTimeStr = ndData.get().surplusTimeStr;
                    welfareData.noviceFirstInfo.surplusTitle = ndData.get().surplusTitle;
                    getWelfareLiveData().setValue(welfareData);
                }
                // Shown for every reply, failures included.
                ToastUtils.show(ndData.Description);
            }

            // Network errors leave the state unchanged and show nothing.
            @Override
            public void onError(String url, int errCode) {

            }
        }, new ClassParser(Response_3902.class));
    }

    public void completeDayTask(DayTaskContentInfo info) {
        if (info == null) {
            return;
        }
        // Only tasks with showType 2 are sent; all others return without a request.
        if (info.showType != 2) {
            return;
        }

        RequestBuilder builder = new RequestBuilder();
        builder.addParam("TaskId", info.id);
        String url = builder.buildUrl(3903);

        getNetHelper().pullData(url, new ResultCallback<Response_3903>() {
            @Override
            public void onResult(String url, BaseData<Response_3903> ndData) {
                ToastUtils.show(ndData.Description);
                Response_3903 data = ndData.get();
                if (BaseData.SUCCESS_CODE == ndData.StatusCode && data != null) {
                    try {
                        Response_3901 welfareData = getWelfareLiveData().getValue();
                        if (welfareData != null) {
                            // replace the finished task with the updated one at the same position
                            List<DayTaskContentInfo> list = welfareData.noviceSecondInfo.dayTaskContentInfo;
                            // indexOf relies on DayTaskContentInfo equality. If info is no longer
                            // in the list, location is -1 and remove throws. The catch then logs
                            // it and the state is not updated.
                            int location = list.indexOf(info);
                            list.remove(location);
                            // Example: for tasks [t0, t1, t2] and info t1, location is 1 and the
                            // list becomes [t0, new, t2].
                            list.add(location, data.dayTaskContent);
                            getWelfareLiveData().setValue(welfareData);
                        }
                    } catch (Exception e) {
                        LogUtils.logError(e);
                    }
                }
            }

            // Errors leave the task list as it is.
            @Override
            public void onError(String url, int errCode) {

            }
        }, new ClassParser(Response_3903.class));
    }

}
