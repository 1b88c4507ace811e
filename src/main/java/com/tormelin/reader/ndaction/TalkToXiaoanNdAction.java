/*
 * Handles the talktoxiaoan action by clearing the unread message count in the activity's
 * UserViewModel. It then opens MessageActivity with an intent built from the action entity.
 */
package com.tormelin.reader.ndaction;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.tormelin.commonlib.ndaction.NdAction;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.reader.activity.MessageActivity;
import com.tormelin.reader.viewmodel.UserViewModel;

/**
 * 聊一聊
 */
public class TalkToXiaoanNdAction extends NdAction {

    @Override
    protected int shouldUrlLoading(WebView webView, Entity entity, NdActionHandler handler) {
        if (getActivity() != null && getActivity() instanceof FragmentActivity){
            UserViewModel userViewModel = ViewModelProviders.of((FragmentActivity) getActivity()).get(UserViewModel.class);

            // The count is set to 0 before the activity starts, so observers of the shared view
            // model see it cleared at once. A host that is not a FragmentActivity skips both
            // steps.
            userViewModel.getMessageCount().setValue(0);

            Intent intent = createIntent(entity, MessageActivity.class);
            getActivity().startActivity(intent);

        }
        return 0;
    }


    @Override
    public String getActionType() {
        return "talktoxiaoan";
    }

}
