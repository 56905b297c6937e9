/*
 * Lets the user pick one area at a given level and hands its id and name back to the caller. The
 * caller opens it for a result with a level and a parent id. initData reads both, titles the
 * toolbar and asks the presenter for the children of that parent. The presenter's response
 * replaces addressList through refreshAddressList. Tapping a row ends the activity with
 * RESULT_SELECT_ADDRESS and the row's id and name as extras, and onDestroy cancels any pending
 * request.
 */
package com.cytalin.qianjie.modules.mine.address.selectAddress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseActivity;
import com.cytalin.qianjie.model.SelectAddressModel;
import com.cytalin.qianjie.widget.adapter.CommonRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressActivity extends BaseActivity implements SelectAddressContract.View{
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private int level;
    private String parentId;
    private SelectAddressContract.Presenter presenter;

    private CommonRecycleAdapter<SelectAddressModel> adapter;
    private ArrayList<SelectAddressModel> addressList;
    /**
     * Result code set when a row is tapped; 0x1000 is 4096.
     */
    public static final int RESULT_SELECT_ADDRESS = 0x1000;
    public static final int LEVEL_PROVINCE = 1;
    public static final int LEVEL_CITY = 2;
    public static final int LEVEL_DISTRICT = 3;

    /**
     * Opens the top level with parent id "0" and uses LEVEL_PROVINCE, 1, as the request code.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SelectAddressActivity.class);
        intent.putExtra("ship_name", LEVEL_PROVINCE);
        intent.putExtra("id", "0");
        activity.startActivityForResult(intent, LEVEL_PROVINCE);
    }

    /**
     * The level doubles as the request code, so the caller can tell by request code which level
     * answered, e.g. 2 for a city pick.
     */
    public static void start(Activity activity, int level, String parentId) {
        Intent intent = new Intent(activity, SelectAddressActivity.class);
        intent.putExtra("ship_name", level);
        intent.putExtra("id", parentId);
        activity.startActivityForResult(intent, level);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        String tool="";
        // A missing level extra falls back to LEVEL_PROVINCE; a missing id leaves parentId null,
        // and it is passed on as is.
        level = getIntent().getIntExtra("ship_name", LEVEL_PROVINCE);
        parentId = getIntent().getStringExtra("id");
        // Any level other than 1, 2 or 3 leaves the title empty.
        switch (level){
            case LEVEL_PROVINCE:
                tool="选择省份";
                break;
            case LEVEL_CITY:
                tool="选择城市";
                break;
            case LEVEL_DISTRICT:
                tool="选择地区";
                break;
        }
        initToolbar(tool,true);
        // The presenter must exist before loadData runs, since loadData skips the request when it
        // is null.
        presenter = new SelectAddressPresenter(this);

        initAdapter();
        loadData(parentId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes the pending request so no result is delivered to this finished activity.
        presenter.destory();
    }

    @Override
    public void initAdapter() {
        addressList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonRecycleAdapter<SelectAddressModel>(R.layout.item_address_select, addressList) {
            @Override
            public void convert(BaseViewHolder helper, final SelectAddressModel item) {
                helper.setText(R.id.tv_name, item.name);
                helper.setOnClickListener(R.id.ll_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        // The tapped row's id and name are returned under the keys "id" and "name"
                        // before the activity closes.
                        intent.putExtra("id", item.id);
                        intent.putExtra("name", item.name);
                        setResult(RESULT_SELECT_ADDRESS, intent);
                        finish();
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void loadData(String parentId) {
        if(presenter!=null) {
            presenter.getAreaList(getString(R.string.s_get_area), parentId);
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
    public void refreshAddressList(List<SelectAddressModel> data) {
        // Replaces rather than appends, so the list shows exactly the latest response; the
        // presenter only calls this with non-null data.
        addressList.clear();
        addressList.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(SelectAddressContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
