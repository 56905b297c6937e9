/*
 * Abstract base for the app's fragments, mirroring the activity base. onCreateView inflates the
 * layout from getLayoutId and binds Butter Knife; onViewCreated then marks the view alive, looks
 * up the shared loading and empty-hint views and calls initData. The setLoad* helpers share one
 * private switch that drives the overlay, hint layout, SmartRefreshLayout and
 * CommonRecycleAdapter, with no top-of-task check. Toolbar setup installs the fragment's toolbar
 * as the host activity's support action bar, so the host must be an AppCompatActivity.
 * onDestroyView unbinds and raises viewDestroyed so callers can tell when the views are gone.
 */
package com.cytalin.qianjie.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.modules.account.login.LoginActivity;
import com.cytalin.qianjie.widget.adapter.CommonRecycleAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.yokeyword.fragmentation.SupportFragment;

import pl.droidsonroids.gif.GifImageView;

import storage.AppPrefs;

public abstract class BaseFragment extends SupportFragment {

    private Unbinder unbinder;
    /**
     * Starts true and is false only between onViewCreated and onDestroyView, that is, while a
     * bound view exists.
     */
    private boolean viewDestroyed = true;
    /**
     * Computed once at construction from the runtime class, so it holds the concrete subclass's
     * fully qualified name, not BaseFragment.
     */
    private String fragmentName = getClass().getName();

    /**
     * Load-state codes passed to updateLoadState; only their distinctness matters.
     */
    private static final int LOAD_START = 1001;
    private static final int LOAD_FINISH = 1002;
    private static final int LOAD_NO_MORE = 1003;
    private static final int LOAD_EMPTY = 1004;

    /**
     * Optional views from the fragment layout; each stays null if the layout lacks its id.
     */
    private GifImageView loadingImage;
    private boolean loading;
    private ImageView deleteImage;
    private LinearLayout loadingLayout;
    private LinearLayout noHintLayout;
    private ImageView noHintImage;
    private TextView noHintText;

    /**
     * Not assigned in this class; while it is null, willBeDisplayed and willBeHidden do nothing.
     */
    private FrameLayout contentLayout;
    private Toolbar toolbar;

    private TextView toolbarTitle;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 加载布局
        View view = inflater.inflate(getLayoutId(), container, false);
        // Bind 注解解析
        unbinder = ButterKnife.bind(this, view);
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared before initLoad and initData, so code in initData already sees isViewDestroyed
        // return false.
        viewDestroyed = false;
        // Uses the passed view for lookups, so the load views belong to this fragment's layout,
        // not the activity's.
        initLoad(view);
        // 初始化组件
        initData(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        // Bind 解除注解
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Set after unbinding, so once isViewDestroyed returns true the bound views have been
        // released.
        viewDestroyed = true;
        super.onDestroyView();
    }

    /**
     * Lets asynchronous callbacks check that the view still exists before calling the load or
     * toast helpers.
     */
    public boolean isViewDestroyed() {
        return viewDestroyed;
    }

    @NonNull
    protected String getFragmentName() {
        return fragmentName;
    }

    /**
     * 布局文件 ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化
     */
    protected abstract void initData(View view, @Nullable Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fades contentLayout in with R.anim.fade_in when it is set.
     */
    public void willBeDisplayed() {
        if (contentLayout != null) {
            Animation fadeIn =
                    AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
            contentLayout.startAnimation(fadeIn);
        }
    }

    /**
     * Fades contentLayout out with R.anim.fade_out; the view's visibility itself is not changed.
     */
    public void willBeHidden() {
        if (contentLayout != null) {
            Animation fadeOut =
                    AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
            contentLayout.startAnimation(fadeOut);
        }
    }

    public void initToolBar(int title, Boolean isHomeButtonEnabled) {
        initToolBar(getString(title), isHomeButtonEnabled);
    }

    /**
     * Reads getView, so it must be called after onCreateView has returned, for example from
     * initData; the layout needs the ids toolbar and tv_toolbar_title.
     */
    public void initToolBar(String title, Boolean isHomeButtonEnabled) {

        toolbar = getView().findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbarTitle = getView().findViewById(R.id.tv_toolbar_title);
        // A null or empty title is shown as an empty string.
        toolbarTitle.setText(TextUtils.isEmpty(title) ? "" : title);

        // _mActivity is cast to AppCompatActivity, so a host of any other type fails here with a
        // ClassCastException.
        if (toolbar != null && _mActivity != null) {
            ((AppCompatActivity) _mActivity).setSupportActionBar(toolbar);

            ActionBar actionBar = ((AppCompatActivity) _mActivity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setHomeButtonEnabled(isHomeButtonEnabled);
                actionBar.setDisplayHomeAsUpEnabled(isHomeButtonEnabled);
                // Unlike the activity version, the third flag controls the home icon, not the
                // action-bar title.
                actionBar.setDisplayShowHomeEnabled(isHomeButtonEnabled);

            }
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back goes through the host activity, so its own back handling decides what
                    // is popped or finished.
                    _mActivity.onBackPressed();
                }
            });
        }
    }

    public void toast(String s) {
        ToastUtils.showShort(TextUtils.isEmpty(s) ? "" : s);
    }

    public void toast(int resId) {
        ToastUtils.showShort(resId);
    }

    public void toastError() {
        ToastUtils.showShort(R.string.load_error);
    }

    /**
     * If iv_del is missing, setOnClickListener throws, the catch ends the lookup and the no-hint
     * fields stay null.
     */
    public void initLoad(View view) {
        try {
            loadingLayout = view.findViewById(R.id.ll_loading);
            loadingImage = view.findViewById(R.id.iv_loading);
            deleteImage = view.findViewById(R.id.iv_del);
            deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cancel icon finishes the host activity, not only this fragment.
                    _mActivity.finish();
                }
            });
            noHintLayout = view.findViewById(R.id.ll_no_hint);
            noHintImage = view.findViewById(R.id.iv_no_hint);
            noHintText = view.findViewById(R.id.tv_no_hint);
        } catch (Exception e) {
        }
    }

    public void setLoadStart() {
        updateLoadState(LOAD_START, false, null, null, false, 0, null);
    }

    /**
     * 带取消按钮
     */
    public void setLoadStartForDel() {
        // Shows the loading overlay together with the cancel icon.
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
        updateLoadState(LOAD_NO_MORE, false, refreshLayout, null, false, 0, null);
    }

    public void setLoadEmpty(CommonRecycleAdapter mCommonRecycleAdapter) {
        // Both public empty overloads take an adapter; a null adapter routes to the shared no-hint
        // layout instead.
        updateLoadState(LOAD_EMPTY, false, null, mCommonRecycleAdapter, false, 0, null);
    }

    public void setLoadEmpty(CommonRecycleAdapter mCommonRecycleAdapter, int emptyIv, String emptyTv) {
        updateLoadState(LOAD_EMPTY, false, null, mCommonRecycleAdapter, false, emptyIv, emptyTv);
    }

    /**
     * Same switch as the activity version but with no top-of-task check, so a start shows the
     * overlay even while this fragment is hidden; the empty view is inflated with the host
     * activity as context, and exceptions are swallowed.
     */
    private void updateLoadState(int state, boolean isDelete, SmartRefreshLayout refreshLayout, CommonRecycleAdapter mCommonRecycleAdapter, boolean success, int emptyIv, String emptyTv) {
        try {
            switch (state) {
                case LOAD_START:
                    loading = true;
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
                        // Both finishes use a 500 ms delay; the false third argument to
                        // finishLoadMore leaves further loading allowed.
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
                        // An existing empty view is kept, so repeated empty states inflate nothing
                        // and later image or text arguments are ignored.
                        if (mCommonRecycleAdapter.getEmptyViewCount() == 0) {
                            View view = View.inflate(_mActivity, R.layout.include_empty, null);
                            if (emptyIv != 0) {
                                ImageView ivEmpty = view.findViewById(R.id.iv_empty);
                                ivEmpty.setImageResource(emptyIv);
                            }
                            if (!TextUtils.isEmpty(emptyTv)) {
                                TextView tv = view.findViewById(R.id.tv_message);
                                tv.setText(emptyTv);
                            }

                            mCommonRecycleAdapter.setEmptyView(view);
                        }
                    } else {
                        // Custom image or text set here stays on the shared views for later empty
                        // states that pass defaults.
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
        } catch (Exception e) {
        }
    }



    /**
     * Same login gate as the activity version, using the host activity as context and as the start
     * point for LoginActivity.
     */
    public boolean getIsLogin() {
        if (!AppPrefs.getIsLogin(_mActivity)) {
            LoginActivity.start(_mActivity);
            return false;
        }
        return true;
    }


}
