/*
 * Loads the VIP task list into taskLiveData and reports a finished task to the server.
 * completeTask calls loadTasks after a successful report, so observers of taskLiveData see the
 * refreshed list without another call from the view. Network errors in both requests are ignored.
 */
package com.tormelin.reader.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.vip.Response_33002;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.common.ToastUtils;

import x.PullListener;
import p0.ClassParser;
import p0.RequestBuilder;
import p0.ResultCallback;

public class VipTaskViewModel extends BaseViewModel {
    /**
     * Created lazily by getTaskLiveData, which both outside callers and the result callback use.
     */
    private MutableLiveData<Response_33002> taskLiveData;

    public MutableLiveData<Response_33002> getTaskLiveData() {
        if (taskLiveData == null) {
            taskLiveData = new MutableLiveData<>();
        }
        return taskLiveData;
    }

    public void loadTasks() {
        RequestBuilder requestBuilder = new RequestBuilder();
        String url = requestBuilder.buildUrl(33002);
        getRequester().pullData(url, new ResultCallback<Response_33002>() {
            @Override
            public void onResult(String url, BaseData<Response_33002> ndData) {
                // Only a success status updates the value; otherwise the last list stays.
                if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                    Response_33002 response = ndData.get();
                    getTaskLiveData().setValue(response);
                }
            }

            @Override
            public void onError(String url, int errorCode) {

            }
        }, new ClassParser(Response_33002.class));
    }

    public void completeTask(String taskId, String bookId) {
        RequestBuilder requestBuilder = new RequestBuilder();
        // The task id is sent as "CfgId" together with the book the task was done for.
        requestBuilder.addParam("CfgId", taskId);
        requestBuilder.addParam("BookId", bookId);
        String url = requestBuilder.buildUrl(33003);
        // Parsed as a bare BaseData, since only the status and Description are read.
        getRequester().pullData(url, new PullListener<BaseData>() {
            @Override
            public void onPulled(String url, BaseData ndData) {
                if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                    loadTasks();
                }
                // The server's Description is shown whatever the status, so both success and
                // refusal messages reach the user.
                ToastUtils.show(ndData.Description);
            }

            @Override
            public void onError(String url, int errorCode) {

            }
        }, new ClassParser(BaseData.class));
    }
}
