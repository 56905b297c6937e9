/*
 * Shows the user agreement in an AgentWeb browser placed inside the fl_layout container under the
 * toolbar. initData builds the agreement address from the server_url string resource and loads it.
 * The WebViewClient maps page start and page finish onto the base activity's loading indicator.
 * The resume, pause and destroy overrides pass each lifecycle step on to AgentWeb's web life
 * cycle, so the WebView pauses while hidden and is released with the screen.
 */
package com.cytalin.qianjie.modules.account.protocol;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseActivity;
import com.cytalin.qianjie.util.ColorUtils;

public class ProtocolActivity extends BaseActivity {

    @BindView(R.id.fl_layout)
    FrameLayout flLayout;

    private AgentWeb agentWeb;
    private String url;

    /**
     * Takes no extras, because the page address comes entirely from resources.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ProtocolActivity.class));
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar(R.string.protocol_title, true);

        // A path relative to server_url, so changing that resource changes which server's
        // agreement is loaded.
        url = getString(R.string.server_url) + "/api.php?s=/ajax/agreement.html";
        loadWebPage();
    }

    private void loadWebPage() {
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(flLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(ColorUtils.getColor(this, R.color.colorPrimary))
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        // Every navigation shows the indicator, including redirects inside the
                        // page.
                        setLoadStart();
                    }
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        setLoadFinish();
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);

        // Runs after go(url), because the WebView only exists once createAgentWeb has built it.
        // Scroll bars and the overscroll effect are switched off.
        agentWeb.getWebCreator().getWebView().setVerticalScrollBarEnabled(false);
        agentWeb.getWebCreator().getWebView().setHorizontalScrollBarEnabled(false);
        agentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);
    }

    @Override
    protected void onResume() {
        // The null check covers a resume after onDestroy has cleared agentWeb.
        if (null != agentWeb) {
            agentWeb.getWebLifeCycle().onResume();
        }
        // The WebView resumes before super, and in onPause it pauses before super, so the web
        // content tracks the activity's own state.
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (null != agentWeb) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (null != agentWeb) {
            agentWeb.getWebLifeCycle().onDestroy();
            // Cleared so that any later lifecycle call skips the destroyed instance.
            agentWeb = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_protocol;
    }

}
