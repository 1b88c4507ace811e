/*
 * Handles the refreshuserinfo action by asking the UserViewModel scoped to the host activity to
 * reload the user's info. A host that is not a FragmentActivity gets nothing, and the action still
 * returns 0.
 */
package com.tormelin.reader.ndaction;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.tormelin.commonlib.ndaction.NdAction;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.reader.viewmodel.UserViewModel;

public class RefreshUserInfoNdAction extends NdAction {
    @Override
    protected int shouldUrlLoading(WebView webView, Entity entity, NdActionHandler handler) {
        if (getActivity() instanceof FragmentActivity){
            // ViewModelProviders.of returns the view model held by the activity, so other
            // observers in the same activity see the reload.
            ViewModelProviders.of((FragmentActivity) getActivity()).get(UserViewModel.class).loadUserInfo();
        }

        return 0;
    }

    @Override
    public String getActionType() {
        return "refreshuserinfo";
    }

}
