/*
 * Abstract base for the app's activities. onCreate sets the subclass layout from getLayoutId,
 * registers the activity with MyApplication, binds Butter Knife views and looks up the shared
 * loading and empty-hint views before calling initData, so subclasses can use bound views and the
 * load helpers there. Every setLoad* overload funnels into one private state switch that drives
 * the loading overlay, the no-hint layout, a SmartRefreshLayout and a CommonRecycleAdapter. The
 * toolbar helpers keep the Toolbar's own title blank and write titles into a separate TextView.
 * EventBus messages are shown as a dialog or toast only while this activity is on top of its task.
 */
package com.cytalin.qianjie.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.just.agentweb.AgentWeb;
import com.cytalin.qianjie.MyApplication;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.modules.account.login.LoginActivity;
import com.cytalin.qianjie.widget.adapter.CommonRecycleAdapter;
import com.cytalin.qianjie.widget.DialogWrapper;
import com.flyco.dialog.listener.OnBtnClickL;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

import event.MessageEvent;
import storage.AppPrefs;

public abstract class BaseActivity extends SupportActivity {

    /**
     * Load-state codes passed to updateLoadState; only their distinctness matters, they are never
     * stored or compared outside the switch.
     */
    private static final int LOAD_START = 1001;
    private static final int LOAD_FINISH = 1002;
    private static final int LOAD_NO_MORE = 1003;
    private static final int LOAD_EMPTY = 1004;

    /**
     * Holds the Butter Knife binding made in onCreate; onDestroy releases it before
     * super.onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Null until initToolbar runs, so setTitle checks it and, before then, only updates the
     * framework title.
     */
    private Toolbar toolbar;

    /**
     * The view that actually displays the title; the Toolbar's own title is kept empty so the text
     * appears only here.
     */
    private TextView toolbarTitle;

    /**
     * Optional views from the subclass layout; each stays null when the layout lacks its id, and
     * updateLoadState checks them before use.
     */
    private GifImageView loadingImage;
    /**
     * True after a load start and false after any finish, no-more or empty state.
     */
    private boolean loading;
    private ImageView deleteImage;
    private LinearLayout loadingLayout;
    private LinearLayout noHintLayout;
    private ImageView noHintImage;
    private TextView noHintText;

    /**
     * Kept in a field so the button listener created along with the dialog can dismiss that same
     * instance; each alertMsg replaces the reference.
     */
    private DialogWrapper dialog;

    @Override
    protected void onCreate(@Nullable Bundle saveInstanceState) {

        super.onCreate(saveInstanceState);
        // The layout must be set before ButterKnife.bind and initLoad, because both look up views
        // in it.
        setContentView(getLayoutId());
        // Registered with the application here and removed again in onDestroy, so the pair always
        // brackets the activity's life.
        MyApplication.getApplication().addActivity(this);
        //初始化Butter Knife
        unbinder = ButterKnife.bind(this);

        // initLoad runs before initData so subclasses can call setLoadStart or setLoadEmpty from
        // initData.
        initLoad();
        //初始化组件
        initData(saveInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        // Null if onCreate never reached the bind call; otherwise the bound view references are
        // released here.
        if (unbinder != null) {
            unbinder.unbind();
        }
        MyApplication.getApplication().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 获取布局文件 ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化
     */
    protected abstract void initData(@Nullable Bundle saveInstanceState);

    /**
     * 设置状态栏颜色
     */
    protected void setStatusBarColor() {
        // Not called from onCreate; a subclass opts in by calling it itself, typically after
        // setContentView has run.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary));
    }


    /**
     * Updates the framework title, blanks the Toolbar's built-in title and shows the text in
     * toolbarTitle; before initToolbar both fields are null and only super is updated.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (toolbar != null) {
            toolbar.setTitle("");
        }
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }

    /**
     * Same routing as the CharSequence overload, taking a string resource id instead.
     */
    @Override
    public void setTitle(@StringRes int titleId) {
        super.setTitle(titleId);
        if (toolbar != null) {
            toolbar.setTitle("");
        }
        if (toolbarTitle != null) {
            toolbarTitle.setText(titleId);
        }
    }

    @Nullable
    public Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    public void onBackPressedSupport() {
        // One support fragment back-stack entry is popped if there is one; otherwise the library's
        // back handling runs. Each press is handled once.
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            super.onBackPressedSupport();
        }
    }

    /**
     * Needs views with ids toolbar and tv_toolbar_title in the layout; a missing toolbar throws
     * IllegalStateException with an explanatory message.
     */
    public void initToolbar(String title, Boolean isHomeButtonEnabled) {
        toolbar = findViewById(R.id.toolbar);
        if (toolbar == null) {
            throw new IllegalStateException("既然初始化toolbar，你总要在视图里包含一个id为toolbar的Toobar吧");
        }

        toolbar.setTitle("");

        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        toolbarTitle.setText(title);
        // setSupportActionBar has to come before getSupportActionBar below, which then returns the
        // ActionBar wrapping this toolbar.
        setSupportActionBar(toolbar);
        // Tapping the navigation icon behaves like the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // One flag drives the home button, the up arrow and the action-bar title; with false
            // no up arrow appears, while toolbarTitle still shows the text.
            actionBar.setHomeButtonEnabled(isHomeButtonEnabled);
            actionBar.setDisplayHomeAsUpEnabled(isHomeButtonEnabled);
            actionBar.setDisplayShowTitleEnabled(isHomeButtonEnabled);
        }
    }

    /**
     * 无标题
     */
    public void initToolbar() {
        // Empty title with the up arrow shown.
        initToolbar("", true);
    }

    public void initToolbar(int title, Boolean isHomeButtonEnabled) {
        initToolbar(getString(title), isHomeButtonEnabled);
    }

    public void toast(String message) {
        // A null or empty message is replaced by an empty string before showing.
        ToastUtils.showShort(TextUtils.isEmpty(message) ? "" : message);
    }

    public void toast(int message) {
        ToastUtils.showShort(message);
    }

    public void toastError() {
        ToastUtils.showShort(R.string.load_error);
    }

    public void initLoad() {
        try {
            // If iv_del is missing, setOnClickListener below throws, the catch ends the lookup and
            // the no-hint fields after it stay null.
            loadingLayout = findViewById(R.id.ll_loading);
            loadingImage = findViewById(R.id.iv_loading);
            deleteImage = findViewById(R.id.iv_del);
            deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cancel icon shown by setLoadStartForDel closes the whole activity, not
                    // just the loading overlay.
                    finish();
                }
            });
            noHintLayout = findViewById(R.id.ll_no_hint);
            noHintImage = findViewById(R.id.iv_no_hint);
            noHintText = findViewById(R.id.tv_no_hint);
        } catch (Exception e) {
        }
    }

    public void setLoadStart() {
        // Shows the overlay without the cancel icon; ignored unless this activity is on top.
        updateLoadState(LOAD_START, false, null, null, false, 0, null);
    }

    /**
     * 带取消按钮
     */
    public void setLoadStartForDel() {
        updateLoadState(LOAD_START, true, null, null, false, 0, null);
    }

    public void setLoadFinish() {
        updateLoadState(LOAD_FINISH, false, null, null, false, 0, null);
    }

    /**
     * 列表无adapter情况
     */
    public void setLoadFinish(SmartRefreshLayout refreshLayout, boolean success) {
        updateLoadState(LOAD_FINISH, false, refreshLayout, null, success, 0, null);
    }

    /**
     * 列表有adapter情况
     */
    public void setLoadFinish(SmartRefreshLayout refreshLayout, CommonRecycleAdapter mCommonRecycleAdapter, boolean success) {
        // With success false the adapter's load-more is marked failed instead of complete.
        updateLoadState(LOAD_FINISH, false, refreshLayout, mCommonRecycleAdapter, success, 0, null);
    }

    public void setLoadNoMoreData(SmartRefreshLayout refreshLayout) {
        // Ends load-more on the refresh layout and marks that no further data exists.
        updateLoadState(LOAD_NO_MORE, false, refreshLayout, null, false, 0, null);
    }

    public void setLoadEmpty() {
        updateLoadState(LOAD_EMPTY, false, null, null, false, 0, null);
    }

    public void setLoadEmpty(int emptyIv, String emptyTv) {
        updateLoadState(LOAD_EMPTY, false, null, null, false, emptyIv, emptyTv);
    }

    public void setLoadEmpty(CommonRecycleAdapter mCommonRecycleAdapter) {
        // With an adapter, the empty view goes into the list rather than the shared no-hint
        // layout.
        updateLoadState(LOAD_EMPTY, false, null, mCommonRecycleAdapter, false, 0, null);
    }

    public void setLoadEmpty(CommonRecycleAdapter mCommonRecycleAdapter, int emptyIv, String emptyTv) {
        updateLoadState(LOAD_EMPTY, false, null, mCommonRecycleAdapter, false, emptyIv, emptyTv);
    }

    /**
     * Central load-state switch. A load starts only while this activity is on top of the running
     * task; the other states apply in the background too, so a request that ends while another
     * screen is on top leaves no loading overlay or refresh running. Exceptions are swallowed.
     * emptyIv 0 and an empty emptyTv keep the layout's default image and text.
     */
    private void updateLoadState(int state, boolean isDelete, SmartRefreshLayout refreshLayout, CommonRecycleAdapter mCommonRecycleAdapter, boolean success, int emptyIv, String emptyTv) {
        try {
            // Short-circuit order matters: for LOAD_FINISH, LOAD_NO_MORE and LOAD_EMPTY
            // isTopActivity is never called; LOAD_START while another screen is on top does
            // nothing at all.
            if (state != LOAD_START || isTopActivity()) {
                switch (state) {
                    case LOAD_START:
                        loading = true;
                        // Hides an earlier empty hint so it does not sit under the loading
                        // overlay.
                        if (noHintLayout != null && noHintLayout.getVisibility() == View.VISIBLE) {
                            noHintLayout.setVisibility(View.GONE);
                        }
                        if (loadingLayout != null) {
                            loadingLayout.setVisibility(View.VISIBLE);
                            if (isDelete) {
                                if (deleteImage != null) {
                                    deleteImage.setVisibility(View.VISIBLE);
                                }
                            } else {
                                deleteImage.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case LOAD_FINISH:
                        loading = false;
                        if (loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE) {
                            loadingLayout.setVisibility(View.GONE);
                        }
                        if (noHintLayout != null && noHintLayout.getVisibility() == View.VISIBLE) {
                            noHintLayout.setVisibility(View.GONE);
                        }

                        if (refreshLayout != null) {
                            // Finishes both refresh and load-more after a 500 ms delay, whichever
                            // one was running; the false third argument to finishLoadMore leaves
                            // further loading allowed.
                            refreshLayout.finishRefresh(500, success);
                            refreshLayout.finishLoadMore(500, success, false);
                        }
                        if (mCommonRecycleAdapter != null) {
                            if (success) {
                                mCommonRecycleAdapter.loadMoreComplete();
                            } else {
                                mCommonRecycleAdapter.loadMoreFail();
                            }
                        }
                        break;
                    case LOAD_NO_MORE:
                        loading = false;
                        if (loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE) {
                            loadingLayout.setVisibility(View.GONE);
                        }
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        break;
                    case LOAD_EMPTY:
                        loading = false;
                        if (loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE) {
                            loadingLayout.setVisibility(View.GONE);
                        }
                        if (mCommonRecycleAdapter != null) {
                            // An adapter that already has an empty view keeps it, so repeated
                            // empty states inflate nothing new and later image or text arguments
                            // are ignored.
                            if (mCommonRecycleAdapter.getEmptyViewCount() == 0) {
                                View view = View.inflate(this, R.layout.include_empty, null);
                                // 0 keeps the layout's default image; any other value is taken as
                                // a drawable resource id.
                                if (emptyIv != 0) {
                                    ImageView ivEmpty =  view.findViewById(R.id.iv_empty);
                                    ivEmpty.setImageResource(emptyIv);
                                }
                                if (!TextUtils.isEmpty(emptyTv)) {
                                    TextView tv = view.findViewById(R.id.tv_message);
                                    tv.setText(emptyTv);
                                }

                                mCommonRecycleAdapter.setEmptyView(view);
                            }
                        } else {
                            // Custom image or text written here stays on the shared views, so a
                            // later empty state called with defaults still shows the earlier
                            // custom values.
                            if (noHintLayout != null) {
                                noHintLayout.setVisibility(View.VISIBLE);
                            }
                            if (emptyIv != 0) {
                                if (noHintImage != null) {
                                    noHintImage.setImageResource(emptyIv);
                                }
                            }
                            if (!TextUtils.isEmpty(emptyTv)) {
                                if (noHintText != null) {
                                    noHintText.setText(emptyTv);
                                }
                            }

                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
        }
    }
    /**
     * 判断本Activity是不是Top Activity
     */
    public boolean isTopActivity() {
        // Takes the first running task and tests whether its top activity's full class name
        // contains this activity's package-relative name; for example
        // "com.cytalin.qianjie.modules.account.login.LoginActivity" contains
        // "modules.account.login.LoginActivity".
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo taskInfo = runningTaskInfo.get(0);
        String topActivityName = taskInfo.topActivity.getClassName();
        if (topActivityName.contains(getLocalClassName())) {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to the UMeng share SDK so its share and authorization
        // flows receive their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * @param mAgentWeb
     * @Description: 限制图片宽度不超过webview宽度
     */
    public void imgReset(com.just.agentweb.AgentWeb mAgentWeb) {
        // Injects a script that caps every img at the WebView width with max-width 100% and auto
        // height to keep the aspect ratio; only images already in the page when it runs are
        // changed.
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];   " +
                "    img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");

    }


    /**
     * @param mAgentWeb
     * @Description: 添加点击图片放大支持--原理：js注入
     */
    public void addImageClickListner(com.just.agentweb.AgentWeb mAgentWeb) {
        // Gives each img a click handler that passes its src to window.fujianJs.openImage, so the
        // page needs a JavaScript interface registered under that name; images added later get no
        // handler.
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "    objs[i].onclick=function()  " +
                "    {  " +
                "        window.fujianJs.openImage(this.src);  " +
                "    }  " +
                "}" +
                "})()");

    }

    /**
     * 限制被登录使用的方法，未登录时跳转登录页
     */
    public boolean getIsLogin() {
        // Reads the stored login flag; when not logged in it opens LoginActivity and returns
        // false, so callers should stop their action on false.
        if (!AppPrefs.getIsLogin(this)) {
            LoginActivity.start(this);
            return false;
        }
        return true;
    }


    /**
     * Runs on the main thread because it touches views; the top check means only the activity on
     * top of the task shows the message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushMessage(MessageEvent event) {
        if (!isTopActivity()) return;
        switch (event.type) {
            // alertMsg shows a one-button dialog with the event's title and content; toastMsg
            // shows the content as a short toast; any other type is ignored.
            case "alertMsg":
                dialog = new DialogWrapper(this)
                        .setTitle(event.title)
                        .setContent(event.content)
                        .setBtnText("确定")
                        .setBtnClick(new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                // Refers to the field, which by click time holds the dialog this
                                // listener was attached to unless a newer alertMsg replaced it.
                                dialog.dismiss();
                            }
                        });
                dialog.show();
                break;
            case "toastMsg":
                toast(event.content);
                break;
            default:
                break;
        }
    }

}
