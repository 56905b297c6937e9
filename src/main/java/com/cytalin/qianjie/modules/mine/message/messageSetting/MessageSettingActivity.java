/*
 * Shows the user's message notification switches as a list and sends the whole set back to the
 * server whenever one is toggled. initData creates the presenter and builds the RecyclerView over
 * the models list. Only then does it ask for data, so a reply always finds the list and adapter
 * ready. The presenter reports progress through loadStrat and loadFinish and hands fetched rows to
 * refreshDataList. A toggle writes into its row's model, and setCheckSwitch then joins every
 * model's isSelect, in list order, for the presenter to send.
 */
package com.cytalin.qianjie.modules.mine.message.messageSetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseActivity;
import com.cytalin.qianjie.modules.mine.model.MessageSettingModel;
import com.cytalin.qianjie.widget.adapter.CommonRecycleAdapter;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class MessageSettingActivity extends BaseActivity implements MessageSettingContract.View{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    private CommonRecycleAdapter<MessageSettingModel> adapter;
    /**
     * The adapter keeps this same list instance, so it is filled in place and never reassigned.
     */
    private ArrayList<MessageSettingModel> models;

    private MessageSettingContract.Presenter presenter;

    /**
     * Launches the screen with no extras; everything it shows comes from the server.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MessageSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

        initToolbar("消息通知", true);
        // Must come before loadData, which calls into this presenter.
        presenter = new MessageSettingPresenter(this);

        initRecyclerView();

        // Runs after initRecyclerView because refreshDataList writes into models and notifies the
        // adapter, and both must already exist.
        loadData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request still running so its callbacks do not reach a destroyed activity.
        presenter.destory();
    }

    private void initRecyclerView() {

        models = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonRecycleAdapter<MessageSettingModel>(R.layout.item_message_setting, models) {
            @Override
            public void convert(BaseViewHolder holder, final MessageSettingModel item) {
                // A null or empty title shows as a blank row title.
                holder.setText(R.id.tv_title, TextUtils.isEmpty(item.title) ? "" : item.title);

                SwitchButton switchButton = holder.getView(R.id.sb_message);
                // Only the value 1 shows as on. Any other value shows as off. The state is set
                // without the switch's animation: its end would report the change as a toggle to
                // the listener the row then holds, so a recycled row would send it to the server.
                switchButton.setEnableEffect(false);
                switchButton.setChecked(item.isSelect == 1);
                switchButton.setEnableEffect(true);
                switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                        // Writes the new state into the shared model first, so setCheckSwitch
                        // reads it.
                        item.isSelect = isChecked ? 1 : 0;
                        MessageSettingActivity.this.setCheckSwitch();
                    }
                });

            }
        };
        recyclerView.setAdapter(adapter);
    }

    public void setCheckSwitch() {

        // Send every item's switch state as a comma-separated list
        StringBuffer stringBuffer = new StringBuffer();
        for (MessageSettingModel model : models) {
            stringBuffer.append(model.isSelect);
            stringBuffer.append(",");
        }
        // For three rows with isSelect 1, 0 and 1, the buffer holds 1,0,1, with a trailing comma,
        // and this drops that comma to give 1,0,1.
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);

        // The values carry no titles, so only their order, which is the order refreshDataList
        // stored, ties each value to its row.
        presenter.checkSwitch(getString(R.string.s_check_switch), stringBuffer.toString());
    }

    @Override
    public void loadData() {

        presenter.getSwitch(getString(R.string.s_get_switch));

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
    public void refreshDataList(List<MessageSettingModel> datas) {
        // Clearing and refilling, rather than assigning a new list, keeps the adapter and
        // setCheckSwitch on the same instance.
        models.clear();
        models.addAll(datas);

        // Rebinding every row reruns convert, which resets each switch and its listener for the
        // new models.
        adapter.notifyDataSetChanged();

    }

    @Override
    public void setPresenter(MessageSettingContract.Presenter presenter) {

        // Replaces the presenter that loadData, setCheckSwitch and onDestroy use.
        this.presenter = presenter;
    }

    @Override
    protected int getLayoutId() {
        // The layout must hold a view with id recyclerView, which the binding class looks up.
        return R.layout.activity_message_setting;
    }
}
