// Stand-in for AgentWeb (com.just.agentweb, not served on Maven Central): only the members this app calls.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class IAgentWebSettings {

    private final WebView webView;

    IAgentWebSettings(WebView webView) {
        this.webView = webView;
    }

    public WebSettings getWebSettings() {
        return webView.getSettings();
    }
}
