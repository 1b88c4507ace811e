/*
 * Shows a reward-ad prompt inflated from a view stub and starts the ad when it is tapped. bindData
 * fills the title and the colored quantity text, stores the data object as the root view's tag and
 * reports an expose; onClick and onExposed read that tag back. A tap hands the object's
 * ndactionLink, tagged with a placement id, to AdActionManager. When there is no link and the
 * network is up, it instead builds an ad list and requests it through AdLoader. The ad callbacks
 * hide the activity's wait indicator and pass rewards on to AdRewardHandler and the
 * WatchAdListener.
 */
package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.tormelin.advertise.AdError;
import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdLoader;
import com.tormelin.advertise.AdvertiseActionHandler;
import com.tormelin.advertise.app.AdListBuilder;
import com.tormelin.advertise.app.AdRewardHandler;
import com.tormelin.advertise.app.AdStatistics;
import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.response.AdmobAdDto20018;
import com.tormelin.bookread.R;
import com.tormelin.bookread.lib.util.NetworkUtils;
import com.tormelin.bookread.lib.util.StringUtils;
import com.tormelin.bookread.setting.AppSettings;
import com.tormelin.bookread.util.CommonUtils;
import com.tormelin.commonlib.common.AdActionManager;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.common.DrawableUtils;
import com.tormelin.commonlib.ndaction.NdActionUtils;
import com.tormelin.commonlib.view.ViewUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import util.ActivityUtils;

public class WatchAdPartHolder extends BaseHolder<AdmobAdDto20018> implements View.OnClickListener {

    /**
     * Taken from the view stub at construction, so applyTheme can build its drawable before any
     * data is bound.
     */
    private Context context;
    View rootView;//根布局
    TextView titleView;//标题
    TextView quantityView;//获得数量显示
    private WatchAdListener watchAdListener;//观看广告激励临时接口

    public WatchAdPartHolder(ViewStub viewStub, WatchAdListener watchAdListener) {
        super(viewStub);
        context = viewStub.getContext();
        this.watchAdListener = watchAdListener;
    }

    @Override
    protected void bindData(View pageRootView, AdmobAdDto20018 pageData) {
        // Null data leaves the previous text and tag in place and reports no expose.
        if (pageData == null) {
            return;
        }
        titleView.setText(pageData.titleFirstLine);
        boolean isNightModel = AppSettings.getInstance().isNightMode();
        // The quantity highlight color is chosen from night mode when data is bound, separately
        // from the background that applyTheme sets.
        quantityView.setText(ViewUtils.getColoredText(rootView.getContext(), pageData.titleSecondLine, Color.parseColor(isNightModel ? "#fd39a3" : "#b34979")));
        // onClick and onExposed read this tag, so they act on the object bound last.
        rootView.setTag(R.id.style_click_wrap_data, pageData);
        NdActionUtils.reportSaExpose(((AdmobAdDto20018) data).ndactionLink);
        AdStatistics.report(AdStatistics.TYPE_EXPOSE, "screen_half_reward");
    }

    @Override
    protected void initView(View rootView) {
        this.rootView = rootView;
        titleView = (TextView) findView(R.id.ad_title);
        quantityView = (TextView) findView(R.id.ad_quantity);
        rootView.setOnClickListener(this);
    }

    @Override
    public void applyTheme() {
        boolean isNightModel = AppSettings.getInstance().isNightMode();
        // A two-color diagonal gradient chosen by night mode; the last argument is 24dp converted
        // to pixels.
        ViewCompat.setBackground(rootView, DrawableUtils.createGradientDrawable(context, new int[]{Color.parseColor(isNightModel ? "#ffeede" : "#b7aba3"), Color.parseColor(isNightModel ? "#ffebe3" : "#bbaa98")}, GradientDrawable.Orientation.TL_BR, 0, 0, CommonUtils.dp2px(24.0f)));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Clicks on the same view within 1000 ms are ignored; like every exit from this method,
        // this path still reports the click to the tracking helper.
        if (!CommonUtils.canClick(v.hashCode(), 1000)) {//1秒内不可重复点击
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        AdmobAdDto20018 adBean = (AdmobAdDto20018) v.getTag(R.id.style_click_wrap_data);
        if (adBean == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        Activity activity = ActivityUtils.getActivity(v);
        // The handler can outlive the click, so it keeps only a weak reference and skips hiding
        // the wait indicator when the activity is gone or is not a BaseActivity.
        final WeakReference<Activity> activityReference = new WeakReference<>(activity);
        AdvertiseActionHandler advertiseActionHandler = new AdvertiseActionHandler() {
            @Override
            public void handleMessage(Message msg) {
                // Message 9088 is forwarded to the listener as a reward; all other messages are
                // ignored.
                if (msg.what == 9088 && watchAdListener != null) {
                    watchAdListener.onReward();
                }
            }

            @Override
            public void onAdLoad(final AdSdkType adSdkType, AdType adType, String appId, String placementId) {
                Activity activity = activityReference.get();
                if (activity != null && activity instanceof BaseActivity) {
                    ((BaseActivity) activity).hideWait();
                }
            }

            @Override
            public void onAdReward(AdSdkType adSdkType, AdType adType, String appId, String placementId) {
                AdRewardHandler.handleReward();
            }

            @Override
            public void onAdError(final AdError error) {
                Activity activity = activityReference.get();
                if (activity != null && activity instanceof BaseActivity) {
                    ((BaseActivity) activity).hideWait();
                }
            }
        };
        // A non-empty link takes priority over building an ad list; with no link and no network,
        // nothing is requested.
        if (!TextUtils.isEmpty(adBean.ndactionLink)) {
            String newNdAction = NdActionUtils.addPara(adBean.ndactionLink, "placementid", "screen_half_reward");
            AdActionManager.getInstance().handleAction(activity, newNdAction, advertiseActionHandler);
        } else if (NetworkUtils.isConnected()) {
            List<AdLoader.AdItem> adItemList = AdListBuilder.build(adBean);
            // A null or empty ad list ends the click without a request.
            if (adItemList == null || adItemList.size() == 0) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("ad_placement", "screen_half_reward");
            AdLoader.requestAd(rootView.getContext(), adItemList, bundle, advertiseActionHandler);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected boolean shouldShow(AdmobAdDto20018 data) {
        // Shown only for non-null data whose showType is 0.
        return data != null && data.showType == 0;
    }

    @Override
    public void onExposed(ViewGroup itemParent) {
        // Does nothing while hidden or when the bound data has no link. Otherwise it reports the
        // link's TrackPosition parameter, when the link parses and carries one, together with an
        // empty list.
        if (!isShowing())
            return;
        AdmobAdDto20018 adBean = rootView.getTag(R.id.style_click_wrap_data) instanceof AdmobAdDto20018 ? (AdmobAdDto20018) rootView.getTag(R.id.style_click_wrap_data) : null;
        if (adBean == null || StringUtils.isEmpty(adBean.ndactionLink))
            return;
        NdActionUtils.NdAction ndAction = NdActionUtils.NdAction.parse(adBean.ndactionLink);
        if (ndAction != null) {
            String adPosId = ndAction.getParam("TrackPosition");
            if (!StringUtils.isEmpty(adPosId)) {
                Analytics.reportTrack(adPosId, new ArrayList<>());
            }
        }
    }

    /**
     * Passes a null parent, which onExposed never reads.
     */
    public void reportExposure() {
        onExposed(null);
    }

    public interface WatchAdListener {

        void onReward();//激励广告回调奖励
    }
}
