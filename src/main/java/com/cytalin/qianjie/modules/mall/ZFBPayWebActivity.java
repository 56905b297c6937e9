/*
 * Hosts the Alipay pay page in an AgentWeb view placed inside flLayout and watches each page start
 * for the return URL. start passes the URL as the "url" extra, initData reads it and loadWebPage
 * loads it. onPageStarted checks every navigation with isPaidReturn and hands a match to
 * paySuccess, which the paid flag limits to one run. The lifecycle overrides forward resume, pause
 * and destroy to the web view.
 */
package com.cytalin.qianjie.modules.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.cytalin.qianjie.widget.PayResultManager;

/**
 * Alipay web payment. The page at the order's pay URL takes the payment; when it is done Alipay
 * sends the page on to the return URL, and only then is the payment reported to
 * PayResultManager (the order-pay screen then closes). Leaving the page before that reports
 * nothing: the order stays unpaid.
 */
public class ZFBPayWebActivity extends BaseActivity {

    @BindView(R.id.fl_layout)
    FrameLayout flLayout;

    private AgentWeb agentWeb;
    private String url;
    /**
     * Set once the page has reached the return URL, so the payment is reported only once.
     */
    private boolean paid;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, ZFBPayWebActivity.class);
        // The key "url" must match the one read in initData.
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zfb_pay_web;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar("支付宝支付", true);
        url = getIntent().getStringExtra("url");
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
                        // The check runs as a page starts, before its content loads, so the screen
                        // can close as soon as the redirect arrives. onPageStarted can fire more
                        // than once for the same return, and the paid flag in paySuccess absorbs
                        // the repeats.
                        if (isPaidReturn(url)) {
                            paySuccess();
                        }
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);
        agentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
    }

    /**
     * True for the return URL Alipay opens after a paid order: its query carries
     * method=alipay.trade.wap.pay.return, or trade_status TRADE_SUCCESS / TRADE_FINISHED.
     */
    private boolean isPaidReturn(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        Uri uri = Uri.parse(pageUrl);
        // Opaque URIs such as mailto: have no query to read, and Uri.getQueryParameter throws on
        // them, so they are rejected first.
        if (!uri.isHierarchical()) {
            return false;
        }
        String method = uri.getQueryParameter("method");
        String tradeStatus = uri.getQueryParameter("trade_status");
        // Example: a URL ending in ?trade_status=TRADE_SUCCESS&out_trade_no=1 matches on
        // trade_status even without method, while ?trade_status=WAIT_BUYER_PAY matches nothing and
        // gives false.
        return "alipay.trade.wap.pay.return".equals(method)
                || "TRADE_SUCCESS".equals(tradeStatus)
                || "TRADE_FINISHED".equals(tradeStatus);
    }

    private void paySuccess() {
        if (paid) {
            return;
        }
        // The flag is set before the toast and finish, so a second page start that arrives during
        // them returns early.
        paid = true;
        toast("支付成功");
        // The result goes through the shared PayResultManager instance rather than a result
        // intent, so the caller needs no startActivityForResult.
        PayResultManager.getInstance().onEventFinish();
        finish();
    }

    @Override
    protected void onResume() {
        if (null != agentWeb) {
            // The null check covers lifecycle calls that come before loadWebPage has assigned
            // agentWeb; onPause guards the same way.
            agentWeb.getWebLifeCycle().onResume();
        }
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
            // Cleared after destroy so any later lifecycle callback skips the web view.
            agentWeb = null;
        }
        super.onDestroy();
    }
}
