/*
 * Shows a paged, pull-to-refresh list of log items with total gained and used amounts. onCreate
 * requests page 1 with a wait dialog. Pull-down reloads page 1, and pull-up requests the page
 * after the last one received. Each successful page is replaced into, or merged into,
 * lastResponse, which is then rebound in full to the adapter and totals.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.ResourceUtil;
import com.tormelin.commonlib.common.ToastUtils;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.reader.adapter.JifenRemarkAdapter;
import com.tormelin.reader.net.response.Response_3507;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import p0.RequestBuilder;

public class JifenRemarkActivity extends BaseViewModelActivity {
    private JifenRemarkAdapter adapter;
    HttpHelper httpHelper;
    /**
     * Accumulated result: items from every page loaded since the last page-1 load, plus the latest
     * page's pageinfo and totals fields from the first response.
     */
    Response_3507 lastResponse;
    private View noDataPanel;
    private View infoPanel;
    private TextView gainText;
    private TextView useText;
    private ListView remarkList;
    private SmartRefreshLayout refreshLayout;

    /**
     * The adapter always receives the whole accumulated list. The refresh spinner stops only for
     * page 1, and load-more is marked exhausted once pageIndex reaches pageNum, e.g. page 3 of 3.
     * An empty list shows only the no-data panel.
     */
    private void bindResponse(Response_3507 response) {
        this.adapter.setData(response.logItems);
        if (response.pageinfo.pageIndex == 1) {
            this.refreshLayout.finishRefresh();
        }
        if (response.pageinfo.pageIndex >= response.pageinfo.pageNum) {
            this.refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            this.refreshLayout.finishLoadMore();
        }
        this.gainText.setText(String.valueOf(response.sumAdd));
        this.useText.setText(String.valueOf(response.sumConsume));
        boolean empty = this.adapter.getCount() == 0;
        this.noDataPanel.setVisibility(empty ? View.VISIBLE : View.GONE);
        this.remarkList.setVisibility(empty ? View.GONE : View.VISIBLE);
        this.infoPanel.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * For a load-more, the page is one past the last received, e.g. pageIndex 2 gives pi=3 with 20
     * per page; without a prior response it falls back to page 1. The wait dialog appears only for
     * non-gesture loads.
     */
    private void loadRemarks(final boolean loadMore, boolean fromPull) {
        RequestBuilder params = new RequestBuilder();
        int pageIndex = 1;
        if (loadMore && this.lastResponse != null) {
            pageIndex = 1 + this.lastResponse.pageinfo.pageIndex;
        }
        params.addParam("pi", pageIndex);
        params.addParam("ps", 20);
        if (!fromPull) {
            showWait();
        }
        this.httpHelper.newRequest().setResponseClass(Response_3507.class).setUrl(params.buildUrl(3507)).setRequestCode(3507).setUseCache(Boolean.TRUE).setCallback(new HttpCallback<BaseData<Response_3507>>() {
            @Override
            public void onPulled(@Nullable BaseData<Response_3507> baseData) {
                JifenRemarkActivity.this.hideWait();
                // Any other status code hides the wait dialog, stops the spinner and leaves the
                // shown data unchanged.
                if (baseData.StatusCode == BaseData.SUCCESS_CODE) {
                    Response_3507 response = baseData.get();
                    // A first load or refresh replaces the accumulated result; a load-more appends
                    // its items and takes the new pageinfo so the next page number advances.
                    if (JifenRemarkActivity.this.lastResponse == null || !loadMore) {
                        JifenRemarkActivity.this.lastResponse = response;
                    } else {
                        JifenRemarkActivity.this.lastResponse.pageinfo = response.pageinfo;
                        JifenRemarkActivity.this.lastResponse.logItems.addAll(response.logItems);
                    }
                    JifenRemarkActivity.this.bindResponse(JifenRemarkActivity.this.lastResponse);
                } else {
                    JifenRemarkActivity.this.refreshLayout.finishRefresh(false);
                    JifenRemarkActivity.this.refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable throwable) {
                ToastUtils.show(ResourceUtil.getString(R.string.no_net_toast));
                JifenRemarkActivity.this.hideWait();
                JifenRemarkActivity.this.refreshLayout.finishRefresh(false);
                JifenRemarkActivity.this.refreshLayout.finishLoadMore(false);
            }
        }).send();
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, JifenRemarkActivity.class));
    }

    @Override
    public void initView() {
        this.refreshLayout = findViewById(com.jr.cdxs.spain.R.id.refresh_group);
        this.refreshLayout.setEnableRefresh(true);
        this.refreshLayout.setEnableLoadMore(true);
        // With auto load-more off, the next page is requested only on an explicit pull-up.
        this.refreshLayout.setEnableAutoLoadMore(false);
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                JifenRemarkActivity.this.loadRemarks(true, true);
            }
        });
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                JifenRemarkActivity.this.loadRemarks(false, true);
            }
        });
        this.adapter = new JifenRemarkAdapter(this);
        this.noDataPanel = findViewById(com.jr.cdxs.spain.R.id.panel_no_data);
        this.infoPanel = findViewById(com.jr.cdxs.spain.R.id.panel_info);
        this.remarkList = findViewById(com.jr.cdxs.spain.R.id.remark_list);
        this.remarkList.setAdapter(this.adapter);
        this.gainText = findViewById(com.jr.cdxs.spain.R.id.gain_text);
        this.useText = findViewById(com.jr.cdxs.spain.R.id.use_text);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // httpHelper must be set before loadRemarks, which builds its request from it; getCall
        // returns the same instance.
        this.httpHelper = HttpHelper.Companion.getInstance();
        loadRemarks(false, false);
    }

    @Override
    public HttpHelper getCall() {
        return this.httpHelper;
    }

    @Override
    public int getLayoutId() {
        return com.jr.cdxs.spain.R.layout.act_jifen_remark_layout;
    }
}
