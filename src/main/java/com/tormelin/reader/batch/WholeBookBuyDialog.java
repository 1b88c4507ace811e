/*
 * A dialog that shows a whole-book price and, once data arrives, a buy button. Callers fetch the
 * 40122 answer with requestData and pass it to setData. The button then runs the answer's ndAction
 * for this book through NdActionExecutor with the given handler, and closes the dialog. The cancel
 * setters and the width ratio are read when the dialog starts, so they are set before it is shown.
 */
package com.tormelin.reader.batch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.jr.cdxs.spain.R;
import com.tormelin.beandata.batchchapter.Response_40122;
import com.tormelin.commonlib.ndaction.NdActionExecutor;
import com.tormelin.commonlib.ndaction.NdActionHandler;

import j0.ContentPuller;
import p0.ClassParser;
import p0.RequestBuilder;
import p0.ResultCallback;

/**
 * Buying a whole book: its price texts (40122) and a buy button that runs the answer's ndaction,
 * whose results go to the handler.
 */
public class WholeBookBuyDialog extends DialogFragment {

    private final String bookId;
    private final NdActionHandler handler;
    private boolean outsideCancelable = true;
    private float widthRatio;
    private TextView text;
    private Button buy;

    public WholeBookBuyDialog(String bookId, NdActionHandler handler) {
        this.bookId = bookId;
        this.handler = handler;
    }

    /**
     * Builds the 40122 URL with the book id, pulls it through ContentPuller, and parses it into
     * Response_40122 for the callback.
     */
    public static void requestData(String bookId, ResultCallback<Response_40122> callback) {
        String url = new RequestBuilder().addParam("bookId", bookId).buildUrl(40122);
        ContentPuller.getInstance().pullData(url, callback, new ClassParser<>(Response_40122.class));
    }

    public void setOutsideCancelable(boolean cancelable) {
        outsideCancelable = cancelable;
    }

    public void setBackCancelable(boolean cancelable) {
        // Back-press cancel goes through DialogFragment's own cancelable flag, while touch-outside
        // is kept in a field until onStart applies it.
        setCancelable(cancelable);
    }

    public void setWidthRatio(float ratio) {
        widthRatio = ratio;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View panel = inflater.inflate(R.layout.popup_panel, container, false);
        text = panel.findViewById(R.id.popup_text);
        buy = panel.findViewById(R.id.popup_action);
        buy.setText(R.string.buy_whole_book);
        View close = panel.findViewById(R.id.popup_close);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(v -> dismiss());
        return panel;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(outsideCancelable);
        // The width is the screen width times widthRatio, cut to an int; for example, 0.8 on a
        // 1080-pixel screen gives 864. The height wraps the content.
        getDialog().getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * widthRatio),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Needs onCreateView to have run, since text and buy are assigned there. The buy button gets
     * its click listener only here.
     */
    public void setData(Response_40122 data) {
        text.setText(getString(R.string.whole_book_price, data.description, data.price, data.originalPrice));
        buy.setVisibility(View.VISIBLE);
        buy.setOnClickListener(v -> {
            NdActionExecutor.create(requireActivity()).execute(null, data.ndAction, bookId, null, handler);
            dismiss();
        });
    }
}
