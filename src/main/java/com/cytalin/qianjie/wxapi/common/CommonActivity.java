/*
 * Screen wired to CommonPresenterImpl through CommonContract. initData sets the toolbar, creates
 * the presenter and calls loadData, which requests the type list named by the s_check_weight
 * string. The presenter calls back loadStrat and loadFinish, mapped to the base activity's loading
 * state, and refreshTypeList, which does nothing here. onDestroy calls destory to stop any pending
 * request.
 */
package com.cytalin.qianjie.wxapi.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseActivity;

public class CommonActivity extends BaseActivity implements CommonContract.CommonView {

    private CommonContract.CommonPresenter presenter;

    public static void start(Context context){
        context.startActivity(new Intent(context,CommonActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar("添加体重记录",true);
        // The presenter receives this view through its constructor; setPresenter is not needed on
        // this path.
        presenter=new CommonPresenterImpl(this);
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destory();
    }

    @Override
    public void refreshTypeList() {

    }

    @Override
    public void setPresenter(CommonContract.CommonPresenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void loadData() {
        // Guard keeps loadData a no-op when no presenter has been set yet.
        if(presenter!=null){
            presenter.getTypeList(getString(R.string.s_check_weight));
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
}
