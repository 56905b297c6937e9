/*
 * Shows one community post with its comments and lets a logged-in user comment on it, reply to a
 * comment, or share it. The post id arrives in the launch intent, the presenter fetches the
 * detail, and refreshData fills the header, a web view holding the post body, an image grid and a
 * two-level comment list. Comments and replies go through one shared reply bar whose send button
 * is rebound to the chosen target each time the bar opens. A successful post makes the presenter
 * call back, and the whole detail loads again. The web view's lifecycle follows the activity's.
 */
package com.cytalin.qianjie.modules.community.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.just.agentweb.AgentWeb;
import com.cytalin.qianjie.MyApplication;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseActivity;
import com.cytalin.qianjie.modules.community.model.CommunityDetailModel;
import com.cytalin.qianjie.modules.webview.JsBridge;
import com.cytalin.qianjie.util.PhoneUtils;
import com.cytalin.qianjie.widget.adapter.CommonRecycleAdapter;
import com.cytalin.qianjie.widget.GlideApp;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.jsoup.Jsoup;
import org.jsoup.safety.Safelist;

import storage.UserPrefs;

import java.util.ArrayList;

/**
 * Describe: 社区详情
 */
public class CommunityDetailActivity extends BaseActivity implements CommunityDetailContract.CommunityDetailView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_subName)
    TextView tvSubName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_reply)
    LinearLayout llReply;
    @BindView(R.id.et_reply)
    EditText etReply;
    @BindView(R.id.btn_reply)
    Button btnReply;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.nineGridView)
    NineGridView nineGridView;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.fl_layout)
    FrameLayout flLayout;
    private CommunityDetailContract.CommunityDetailPresenter presenter;
    /**
     * Read from the "id" extra in initData; used as the article id for the detail request, the
     * share link and replies to comments.
     */
    private String articleId;
    /**
     * Set by refreshData; the top-level comment button reads its uid and id, so it stays null
     * until the first detail arrives.
     */
    private CommunityDetailModel.ArticleBean article;
    private CommonRecycleAdapter<CommunityDetailModel.CommentBean> commentAdapter;
    /**
     * The same list instance is handed to commentAdapter, so refreshData refills it in place
     * instead of assigning a new list.
     */
    private ArrayList<CommunityDetailModel.CommentBean> comments;
    /**
     * Empty until the detail loads; used as the share description.
     */
    private String title;
    /**
     * The logged-in user's id, compared with each reply's uid to colour reply names.
     */
    private String userId;
    /**
     * Null until initWebView first runs and again after onDestroy; the lifecycle callbacks check
     * for null before using it.
     */
    private AgentWeb agentWeb;

    /**
     * Puts the post id under "id", the key initData reads back.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, CommunityDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_detail;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar("", true);
        tvShare.setVisibility(View.VISIBLE);
        // articleId and userId are read before any data loads, because the comment rows and
        // requests use them.
        articleId = getIntent().getStringExtra("id");
        userId = UserPrefs.getUId(this);
        initAdapter();
        // The presenter must exist before loadData, which sends nothing while presenter is null.
        presenter = new CommunityDetailPresenterImpl(this);
        loadData();
    }

    @Override
    protected void onResume() {
        if (agentWeb != null) {
            // The web view is resumed before the activity's own onResume and paused before its
            // onPause, so it tracks the screen's state.
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
            // Cleared so any later resume or pause callback skips the destroyed web view.
            agentWeb = null;
        }
        super.onDestroy();
        // Cancels any request still running, so no result is delivered to the destroyed screen.
        presenter.destory();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initAdapter() {
        comments = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each top-level comment row shows avatar, nickname, text, date and a reply action, plus
        // an inner list of its children.
        commentAdapter = new CommonRecycleAdapter<CommunityDetailModel.CommentBean>(R.layout.item_doctors_detail, comments) {
            @Override
            public void convert(BaseViewHolder helper, final CommunityDetailModel.CommentBean item) {
                ImageView ivHead = helper.getView(R.id.iv_head);
                GlideApp.with(MyApplication.getApplication()).load(item.avatar)
                        .placeholder(R.drawable.ic_doctor).error(R.drawable.ic_doctor)
                        .dontAnimate().into(ivHead);
                helper.setText(R.id.tv_name, !TextUtils.isEmpty(item.nickname) ? item.nickname : "");
                helper.setText(R.id.tv_title, !TextUtils.isEmpty(item.description) ? item.description : "");
                // The row layout's tv_content is hidden for top-level comments; their text goes
                // into tv_title instead.
                helper.setGone(R.id.tv_content, false);
                helper.setText(R.id.tv_date, !TextUtils.isEmpty(item.create_time) ? item.create_time : "");
                helper.setOnClickListener(R.id.tv_reply, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getIsLogin()) {
                            replyShow(item);
                        }
                    }
                });
                // A new layout manager and adapter are set on every bind, because a recycled row
                // may still hold another comment's children.
                RecyclerView recyclerView = helper.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(CommunityDetailActivity.this));
                recyclerView.setAdapter(new CommonRecycleAdapter<CommunityDetailModel.CommentBean.ChildrenBean>(R.layout.item_doctors_detail_child, item.children) {
                    @Override
                    public void convert(BaseViewHolder helper, CommunityDetailModel.CommentBean.ChildrenBean item) {
                        // A reply name gets one colour when the reply was written by the logged-in
                        // user and another colour otherwise.
                        helper.setTextColor(R.id.tv_name, Color.parseColor(userId.equals(item.uid) ? "#4FB4E7" : "#2B3D45"));
                        // The " : " suffix makes a row read as "nickname : text"; with no nickname
                        // the name is left blank.
                        helper.setText(R.id.tv_name, !TextUtils.isEmpty(item.nickname) ? item.nickname + " : " : "");
                        helper.setText(R.id.tv_content, !TextUtils.isEmpty(item.description) ? item.description : "");
                    }
                });
                // Inner and outer lists leave scrolling to the enclosing NestedScrollView, so the
                // page scrolls as a single unit.
                recyclerView.setNestedScrollingEnabled(false);
            }
        };
        recyclerView.setAdapter(commentAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        nestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch while the reply bar is open only closes it: returning true consumes the
                // down event, so the same tap neither scrolls nor reaches a row.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (llReply.getVisibility() == View.VISIBLE) {
                        replyDismiss();
                        addImageClickListner(agentWeb);
                        return true;
                    }
                }
                return false;
            }
        });
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The first scroll after each page start runs addImageClickListner once;
                // onPageStarted clears the flag for the next load.
                if (!imageClickAdded) {
                    imageClickAdded = true;
                    addImageClickListner(agentWeb);
                }
            }
        });
    }

    /**
     * False from each page start until the first scroll; set true after that.
     */
    private boolean imageClickAdded;

    public void initWebView(String content) {
        // A reload (after a comment) builds the page again: the earlier web view is destroyed and
        // taken out first.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
            flLayout.removeAllViews();
        }
        // Each call makes a new web view filling flLayout, with a client that ties page events to
        // the image handlers below.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(flLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        // A new page is loading, so the next scroll must run addImageClickListner
                        // again.
                        imageClickAdded = false;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Runs after the body has rendered: imgReset first, then
                        // addImageClickListner on the finished page.
                        imgReset(agentWeb);
                        addImageClickListner(agentWeb);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        return super.shouldOverrideUrlLoading(view, request);
                    }
                })
                .createAgentWeb().ready().go("");
        agentWeb.getWebCreator().getWebView().setLayerType(View.LAYER_TYPE_NONE, null);
        agentWeb.getWebCreator().getWebView().setVerticalScrollBarEnabled(false);
        agentWeb.getWebCreator().getWebView().setHorizontalScrollBarEnabled(false);
        agentWeb.getWebCreator().getWebView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        // Page scripts can run, and JsBridge is exposed to them under the name fujianJs.
        agentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
        agentWeb.getJsInterfaceHolder().addJavaObject("fujianJs", new JsBridge(this));
        // The viewport tag and img rule keep images within the screen width, with height following
        // the image's aspect ratio.
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto!important;}</style></head><body>"
                // 为webview内容: the post's HTML, written by a user, goes in cleaned to plain markup
                // (text, images, lists), so no script of it runs with the page's script and bridge.
                + Jsoup.clean(TextUtils.isEmpty(content) ? "" : content, Safelist.relaxed())
                + "</body></html>";
        // With a null base URL, relative paths in the post have no site to resolve against.
        agentWeb.getWebCreator().getWebView().loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        // Also called right away, before the page finishes, and called again in onPageFinished.
        addImageClickListner(agentWeb);
    }

    @Override
    public void loadData() {
        if (presenter != null) {
            // The action string resource names the request; the presenter sends it with the
            // article id.
            presenter.getDetail(getString(R.string.s_get_article_detail), articleId);
        }
    }

    @Override
    public void loadStrat() {
        setLoadStart();
    }

    @Override
    public void loadFinish() {
        setLoadFinish();
    }

    @Override
    public void refreshData(CommunityDetailModel detail) {
        article = detail.article;
        // With no article nothing is updated, and the previous comments remain on screen.
        if (article == null) return;
        title = !TextUtils.isEmpty(article.title) ? article.title : "";
        tvTitle.setText(title);
        GlideApp.with(MyApplication.getApplication()).load(article.avatar)
                .placeholder(R.drawable.ic_normal_head).error(R.drawable.ic_normal_head)
                .dontAnimate().into(ivHeader);
        tvName.setText(!TextUtils.isEmpty(article.nickname) ? article.nickname : "");
        tvSubName.setText(!TextUtils.isEmpty(article.remark) ? article.remark : "");
        tvDate.setText(!TextUtils.isEmpty(article.create_time) ? article.create_time : "");
        initWebView(article.description);
        tvLike.setText(!TextUtils.isEmpty(article.praise) ? article.praise : "");
        tvMessage.setText(!TextUtils.isEmpty(article.comment) ? article.comment : "");
        ArrayList<ImageInfo> pics = new ArrayList<>();
        // The cover field is a ';'-separated list of image URLs with empty pieces skipped, e.g.
        // "a.jpg;;b.jpg;" yields two grid images.
        for (String pic : article.cover.split(";")) {
            if (!TextUtils.isEmpty(pic)) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(pic);
                // The same URL serves as both thumbnail and full-size preview.
                info.setBigImageUrl(pic);
                pics.add(info);
            }
        }
        // A new adapter replaces the grid contents on every refresh.
        nineGridView.setAdapter(new NineGridViewClickAdapter(this, pics));
        // Clearing and refilling the shared list keeps commentAdapter pointing at the data it
        // displays.
        comments.clear();
        comments.addAll(detail.comment);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void praiseSuccess() {

    }

    @Override
    public void checkCommentSuccess() {
        // After a successful comment the whole detail reloads, rebuilding the web view and the
        // comment list.
        loadData();
    }

    @Override
    public void setPresenter(CommunityDetailContract.CommunityDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @OnClick({R.id.tv_message, R.id.tv_like, R.id.tv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                // The share link is built from articleId, so sharing works before the detail has
                // loaded.
                UMWeb web = new UMWeb("http://www.article-site.example/api.php?s=/ajax/get_article/id/" + articleId + ".html");
                web.setTitle(getString(R.string.app_name));//标题
                web.setThumb(new UMImage(this, R.mipmap.ic_launcher));  //缩略图
                // title is still empty if the detail has not loaded yet.
                web.setDescription(title);//描述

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
            case R.id.tv_message:
                // Opens the bar for a comment on the article itself: the reply id is empty, and
                // uid and id come from the loaded article.
                if (getIsLogin()) {
                    llReply.setVisibility(View.VISIBLE);
                    PhoneUtils.showKeyboard(this, etReply);
                    // The listener is replaced each time the bar opens, so the button always posts
                    // to the most recently chosen target.
                    btnReply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.checkConsult(getString(R.string.s_check_comment),
                                    article.uid, article.id, "", etReply.getText().toString());
                            // The bar closes as soon as the request is sent; its text has already
                            // been read for the request.
                            replyDismiss();
                        }
                    });
                }
                break;
            case R.id.tv_like:
                break;
        }
    }

    /**
     * Opens the bar for a reply to one comment, sending that comment's uid, the article id and the
     * comment's id as the reply id.
     */
    public void replyShow(CommunityDetailModel.CommentBean comment) {
        if (getIsLogin()) {
            llReply.setVisibility(View.VISIBLE);
            PhoneUtils.showKeyboard(this, etReply);
            btnReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.checkConsult(getString(R.string.s_check_comment),
                            comment.uid, articleId, comment.id, etReply.getText().toString());
                    replyDismiss();
                }
            });
        }
    }

    public void replyDismiss() {
        llReply.setVisibility(View.GONE);
        etReply.setText("");
        // Removing the listener stops a hidden bar from resending to its previous target.
        btnReply.setOnClickListener(null);
        PhoneUtils.hideKeyboard(this);
    }
}
