/*
 * Handles the tobookstore action. It records an optional store index and a go-to-store flag in
 * StoreConfig, then starts MainActivity with an intent built from the action entity.
 */
package com.tormelin.reader.ndaction;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.commonlib.ndaction.NdAction;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.commonlib.utils.StoreConfig;
import com.tormelin.reader.activity.MainActivity;

/**
 * 去商城
 * <p>
 * ndaction:tobookstore(storeindex=1)
 */
public class ToBookStoreNdAction extends NdAction {
    // 首页导航key
    private String indexKey = "storeindex";

    @Override
    protected int shouldUrlLoading(WebView webView, Entity entity, NdActionHandler handler) {
        // 跳转指定页面
        String storeIndexString = entity.getParameter(indexKey);
        // storeindex is optional, and an empty value leaves the stored index unchanged. A
        // non-numeric value such as storeindex=abc is logged and likewise ignored.
        if (!TextUtils.isEmpty(storeIndexString)) {
            try {
                int storeIndex = Integer.parseInt(storeIndexString);
                StoreConfig.getInstance().setStoreIndex(storeIndex);
            } catch (NumberFormatException e) {
                LogUtils.log(e);
            }
        }

        // The go-to-store flag is set on every call, whether or not an index was given.
        StoreConfig.getInstance().setGoToStore(true);
        Intent intent = createIntent(entity, MainActivity.class);
        getActivity().startActivity(intent);

        return 0;
    }


    @Override
    public String getActionType() {
        return "tobookstore";
    }

}
