/*
 * Hosts one web page in an AgentWeb view inside flLayout, taking the address and whether sharing
 * is offered from the starting intent. initData reads the extras and calls loadWebPage, which
 * builds the web view. Its page-finished callback sets the toolbar title from the page and hooks
 * image taps to JsBridge. The share button reuses url and pageTitle for the share card. The
 * activity lifecycle is forwarded to AgentWeb, which is null before loadWebPage and after
 * onDestroy.
 */
package com.cytalin.qianjie.modules.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.just.agentweb.AgentWeb;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseActivity;
import com.cytalin.qianjie.util.ColorUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shows one web page. Public pages (articles, banners, the recommend-download page) are opened with
 * canShare true and get the share button; pages carrying the user's id are opened with false.
 */
public class CommonWebActivity extends BaseActivity {

    @BindView(R.id.fl_layout)
    FrameLayout flLayout;
    @BindView(R.id.tv_share)
    TextView tvShare;

    private AgentWeb agentWeb;
    private String url;
    private String pageTitle;

    /**
     * The "url" and "share" extra keys must match the ones initData reads.
     */
    public static void start(Context context, String url, boolean canShare) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("share", canShare);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_web;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The toolbar starts with an empty title; onPageFinished fills it in once the page has
        // loaded.
        initToolbar("", true);
        url = getIntent().getStringExtra("url");
        // With the extra missing, the default false hides the button, so a caller that omits it
        // gets no sharing.
        tvShare.setVisibility(getIntent().getBooleanExtra("share", false) ? View.VISIBLE : View.GONE);
        loadWebPage();
    }

    private void loadWebPage() {
        // The web view fills the container and shows a progress indicator in the primary colour;
        // onPageStarted and onPageFinished drive setLoadStart and setLoadFinish, so the activity's
        // loading state follows every page, including pages reached by following links.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(flLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(ColorUtils.getColor(this, R.color.colorPrimary))
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        setLoadStart();
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        setLoadFinish();
                        // The page's own title becomes the toolbar title.
                        pageTitle = view.getTitle();
                        // A page with no title leaves empty text in the toolbar rather than null.
                        setTitle(TextUtils.isEmpty(pageTitle) ? "" : pageTitle);
                        // Both calls run on every finished page, because each navigation loads a
                        // new document and the previous page's script setup is gone.
                        imgReset(agentWeb);
                        addImageClickListner(agentWeb);
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);

        agentWeb.getWebCreator().getWebView().setVerticalScrollBarEnabled(false);
        agentWeb.getWebCreator().getWebView().setHorizontalScrollBarEnabled(false);
        agentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        // Pages can reach JsBridge.openImage only while JavaScript is on, so this setting and the
        // bridge below go together.
        agentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
        // Image taps on the page open the image preview.
        agentWeb.getJsInterfaceHolder().addJavaObject("fujianJs", new JsBridge(this));
    }

    @OnClick({R.id.tv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                // The shared link is the address the activity was started with, not the page shown
                // after in-page navigation; the title is always the app name, and the description
                // is the last finished page's title, or the app name before any page has finished.
                UMWeb web = new UMWeb(url);
                web.setTitle(getString(R.string.app_name));//标题
                web.setThumb(new UMImage(this, R.mipmap.ic_launcher));  //缩略图
                web.setDescription(TextUtils.isEmpty(pageTitle) ? getString(R.string.app_name) : pageTitle);//描述

                // Only the three targets in setDisplayList are offered; every outcome except the
                // start of sharing ends in a toast.
                new ShareAction(this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                        .setCallback(new UMShareListener() {
                            //分享开始的回调
                            @Override
                            public void onStart(SHARE_MEDIA platform) {
                            }

                            //分享成功的回调
                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                                toast("分享成功");
                            }

                            //分享失败的回调
                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t) {
                                toast("分享失败");
                            }

                            //分享取消的回调
                            @Override
                            public void onCancel(SHARE_MEDIA platform) {
                                toast("分享取消了");
                            }
                        }).open();
                break;
        }
    }

    @Override
    protected void onResume() {
        // agentWeb is null before loadWebPage runs and after onDestroy, hence the same check in
        // all three lifecycle methods.
        if (null != agentWeb) {
            // The web view is resumed before the activity's own onResume runs, and in onPause it
            // is paused before the activity's onPause.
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
            // Clearing the field after destroying makes any later lifecycle call skip the web view
            // instead of touching a destroyed one.
            agentWeb = null;
        }
        super.onDestroy();
    }
}
