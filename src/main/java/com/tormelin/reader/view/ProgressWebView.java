/*
 * A WebView that overlays a thin horizontal progress bar and keeps it pinned to the top of the
 * visible area while the page scrolls. Every JS bridge callback and each received page title is
 * forwarded to an optional WebViewJsInterface, which can be set at any time after construction.
 * Until it is set, the bridge methods do nothing, return false or return null.
 */
package com.tormelin.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.component.webviewcache.CDWebViewJsBridgeListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProgressWebView extends BaseWebView {
    private ProgressBar progressBar;
    private WebViewJsInterface jsInterface;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar is 3 px tall at (0, 0) in AbsoluteLayout params; onScrollChanged casts to this
        // type, so the params must stay AbsoluteLayout.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3, 0, 0));
        addView(progressBar);
        setWebChromeClient(new ProgressChromeClient());
        // jsInterface is read at call time, so an interface set after construction still receives
        // later bridge calls.
        setCdJsBridgeListener(new CDWebViewJsBridgeListener() {
            @Override
            public void closePage() {
                if(jsInterface != null) {
                    jsInterface.closePage();
                }

            }

            @Override
            public boolean nativeTitleBarVisible(boolean z) {
                if(jsInterface != null) {
                    return jsInterface.nativeTitleBarVisible(z);
                }
                return false;
            }

            @Override
            public void ndAction(@NonNull JSONObject jSONObject, @NonNull String str) {
                if(jsInterface != null) {
                    jsInterface.ndAction(jSONObject,str);
                }
            }

            @Override
            public void firebaseDataReport(@NonNull String str, @NonNull Map<String, ?> map) {
                if(jsInterface != null) {
                    jsInterface.firebaseDataReport(str,map);
                }

            }

            @Nullable
            @Override
            public HashMap<String, Object> onReceiveJsBridgeRequest(@NonNull String jsMethodName,
                                                                    @NonNull JSONObject jsRequestParamJson) {
                if(jsInterface != null) {
                return jsInterface.onReceiveJsBridgeRequest(jsMethodName,jsRequestParamJson);
                }
                return null;
            }
        });
    }


    @Override
    public void destroy() {
        try {
            // Built-in zoom controls are turned off before destroy, and any failure there is
            // swallowed so that super.destroy() always runs.
            getSettings().setBuiltInZoomControls(false);
        } catch (Throwable ignored) {
        }
        super.destroy();
    }

    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any lower value shows it again, so a new page load after a
            // finished one brings the bar back.
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE)
                    progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Titles reach the interface only after the default handling, and only when an
            // interface is set.
            super.onReceivedTitle(view, title);
            if(jsInterface != null){
                jsInterface.onReceivedTitle(title);
            }
        }

    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Child views scroll with the content, so the bar is moved to the scroll offset to stay at
        // the visible top-left; scrolling to t = 500 puts it at y = 500.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setWebViewJSInterface(WebViewJsInterface webViewJsInterface) {
        this.jsInterface = webViewJsInterface;
    }
}
