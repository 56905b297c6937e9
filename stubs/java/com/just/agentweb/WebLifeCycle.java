// Stand-in for AgentWeb (com.just.agentweb, not served on Maven Central): only the members this app calls.
package com.just.agentweb;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

/** Passes the host's life cycle on to the WebView. */
public class WebLifeCycle {

    private final WebView webView;

    WebLifeCycle(WebView webView) {
        this.webView = webView;
    }

    public void onResume() {
        webView.onResume();
        webView.resumeTimers();
    }

    public void onPause() {
        webView.onPause();
        webView.pauseTimers();
    }

    /** Takes the WebView out of its parent and destroys it. */
    public void onDestroy() {
        webView.stopLoading();
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.removeAllViews();
        webView.destroy();
    }
}
