/*
 * Handles the tobookdetail action by opening BookDetail2Activity for the bookid parameter.
 */
package com.tormelin.reader.ndaction;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.commonlib.ndaction.NdAction;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.reader.activity.BookDetail2Activity;

public class ToBookDetailNdAction extends NdAction {

    @Override
    protected int shouldUrlLoading(WebView webView, Entity entity,
                                   NdActionHandler handler) {

        //防误点处理
        if (!ClickUtils.canClick(1226, 1000)) {
            // When canClick refuses key 1226 with 1000, the action returns -1 before the bookid is
            // even read.
            return -1;
        }

        final String bookid = entity.getParameter("bookid");
        // An empty bookid opens nothing but still returns 0, unlike the refused-click case.
        if (!TextUtils.isEmpty(bookid)) {
            Intent intent = createIntent(entity, BookDetail2Activity.class);
            intent.putExtra(BookDetail2Activity.KEY_BOOK_ID, bookid);
            getActivity().startActivity(intent);
        }

        return 0;
    }

    @Override
    public String getActionType() {
        return "tobookdetail";
    }

}
