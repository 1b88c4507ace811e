/*
 * Handles the gotobindphone action by starting BindPhoneActivity with KEY_BIND_FLAG set to false,
 * provided an activity is present and not finishing.
 */
package com.tormelin.reader.ndaction;

import android.content.Intent;
import android.webkit.WebView;

import com.tormelin.commonlib.ndaction.NdAction;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.reader.activity.BindPhoneActivity;

/**
 *打开绑定手机页
 */
public class ToBindPhoneNdAction extends NdAction {

    @Override
    protected int shouldUrlLoading(WebView webView, Entity entity, NdActionHandler handler) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            Intent intent = createIntent(entity, BindPhoneActivity.class);
            intent.putExtra(BindPhoneActivity.KEY_BIND_FLAG, false);
            getActivity().startActivity(intent);
        }
        // Returns 0 whether or not the activity was started.
        return 0;
    }

    @Override
    public String getActionType() {
        return "gotobindphone";
    }

}
