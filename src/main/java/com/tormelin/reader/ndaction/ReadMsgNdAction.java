/*
 * Handles the readmsg action by opening MessageActivity for another user. The user id, nickname,
 * head image URL and head frame URL from the action parameters are passed as intent extras.
 */
package com.tormelin.reader.ndaction;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.commonlib.ndaction.NdAction;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.reader.activity.MessageActivity;

public class ReadMsgNdAction extends NdAction {

    @Override
    protected int shouldUrlLoading(WebView webView, Entity entity,
                                   NdActionHandler handler) {
        if (getActivity() != null && entity != null) {
            String user = entity.getParameter("userid");

            String headName = entity.getParameter("nick");
            String headUrl = entity.getParameter("headurl");

            String headFrameUrl = entity.getParameter("headFrameUrl");

            // The head frame is optional, and a missing one is sent as an empty string.
            headFrameUrl = TextUtils.isEmpty(headFrameUrl) ? "" : headFrameUrl;

            // User id, head URL and nickname must all be non-empty; if any is missing, nothing
            // opens and the action still returns 0.
            if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(headUrl) && !TextUtils.isEmpty(headName)) {
                Intent intent = createIntent(entity, MessageActivity.class);

                intent.putExtra(MessageActivity.KEY_NICK, headName);
                intent.putExtra(MessageActivity.KEY_HEAD_URL, headUrl);
                intent.putExtra(MessageActivity.KEY_USER_ID, user);
                intent.putExtra(MessageActivity.KEY_HEAD_FRAME_URL, headFrameUrl);

                getActivity().startActivity(intent);
            }
        }

        return 0;
    }

    @Override
    public String getActionType() {
        return "readmsg";
    }

}
