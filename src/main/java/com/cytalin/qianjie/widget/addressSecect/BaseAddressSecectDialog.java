/*
 * Lets the user pick an address one level at a time in a bottom dialog, each level a tab above one
 * shared list of regions fetched by parent id through AddressPresenter. controllerList, indexed
 * like the tabs, holds each level's cached regions, chosen index and parent id; level is the index
 * on screen. Tapping a region whose isLeaf is 0 drops deeper levels and loads the next one, while
 * any other region builds the result for the listener and closes the dialog. A saved selection
 * given to newInstance rebuilds controllers and tabs, so the picker opens at its deepest level.
 */
package com.cytalin.qianjie.widget.addressSecect;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.util.ColorUtils;
import com.cytalin.qianjie.widget.adapter.CommonRecycleAdapter;
import com.cytalin.qianjie.widget.addressSecect.model.AddressControllerModel;
import com.cytalin.qianjie.widget.addressSecect.model.AddressIntentModel;
import com.cytalin.qianjie.widget.addressSecect.model.AddressSelectModel;

import java.util.ArrayList;
import java.util.List;

public class BaseAddressSecectDialog extends DialogFragment implements AddressContract.View {
    /**
     * Created in onCreateView, which overwrites anything passed to setPresenter earlier.
     */
    private AddressContract.Presenter presenter;

    //用于存储多级地址的数据，方便单级内容快速获取
    private ArrayList<AddressControllerModel> controllerList;
    //实际展示的数据
    private CommonRecycleAdapter<AddressSelectModel> adapter;
    /**
     * Given to the adapter as its data, so it is cleared and refilled in place. Its entries are
     * the same objects as in a controller's cached list, so an isSelect flag set through either
     * one shows in both.
     */
    private ArrayList<AddressSelectModel> regions;

    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    /**
     * Index of the level on screen, into both controllerList and the tabs; 0 is the top level.
     */
    private int level = 0;
    /**
     * Parent id requested for level 0, which has no chosen region above it.
     */
    private int rootParentId = 2;
    /**
     * Set by refreshList just before it adds and selects a new tab, so that selection only updates
     * level and does not run loadLevel again for a list already shown.
     */
    private boolean skipNextTabSelect;

    //监听器
    private AddressSelectListener listener;
    //地址列表
    private ArrayList<AddressIntentModel> intentModels;

    public static final String ADDRESS_LIST_KEY = "address_select_list";
    private String defaultTabTitle = "请选择";

    /**
     * @param addressList 已选中的各级地址
     * @return 地址选择器
     */
    public static BaseAddressSecectDialog newInstance(ArrayList<AddressIntentModel> addressList) {
        // The bundle is set even when it is empty, so getArguments in onCreateView is not null for
        // instances made here.
        Bundle bundle = new Bundle();
        if (addressList != null)
            bundle.putParcelableArrayList(ADDRESS_LIST_KEY, addressList);

        BaseAddressSecectDialog addressSecectDialog = new BaseAddressSecectDialog();
        addressSecectDialog.setArguments(bundle);

        return addressSecectDialog;
    }

    /**
     * @return 地址选择器
     */
    public static BaseAddressSecectDialog newInstance() {
        return newInstance(null);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * A plain Dialog in the BottomDialog style, full width, as tall as its content and pinned to
     * the bottom; the back key and outside taps both close it.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.setContentView(R.layout.dialog_address_base);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();

        //设置位置显示 底部
        localLayoutParams.gravity = Gravity.BOTTOM;
        localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(localLayoutParams);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_address_base, null);

        tabLayout = root.findViewById(R.id.tabLayout);
        recyclerView = root.findViewById(R.id.recycler_view);

        presenter = new AddressPresenter(this);

        controllerList = new ArrayList<>();
        regions = new ArrayList<>();

        // Each entry restores one level in order: its chosen index and parent id go into a
        // controller with an empty list, so that level's regions are fetched again when it is
        // shown.
        intentModels = getArguments().getParcelableArrayList(ADDRESS_LIST_KEY);
        if (intentModels != null && intentModels.size() > 0) {
            for (int i = 0; i < intentModels.size(); i++) {
                AddressIntentModel intentModel = intentModels.get(i);

                //初始化各级控制器
                AddressControllerModel controllerModel = new AddressControllerModel(new ArrayList<>());
                controllerModel.listIndex = intentModel.selectIndex;
                controllerModel.parentId = intentModel.parentId;
                controllerList.add(i, controllerModel);

                //加载选中地址
                AddressSelectModel region = intentModel.selectModel;
                // An entry without a selectModel adds a controller but no tab.
                if (region != null) {
                    TabLayout.Tab tab = tabLayout.newTab().setText(!TextUtils.isEmpty(region.regionName) ? region.regionName : "");
                    tabLayout.addTab(tab, true);
                }
            }

            // Starts on the deepest restored level, so the first loadLevel fetches its list by the
            // saved parent id.
            level = intentModels.size() - 1;
        } else {
            TabLayout.Tab tab = tabLayout.newTab().setText(defaultTabTitle);
            tabLayout.addTab(tab, true);
        }

        // Attached after the initial tabs were added and selected, so those selections start no
        // load; the single loadLevel call at the end of onCreateView does.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // level follows the tab even when the load is skipped, so refreshList and later
                // taps use the new tab's index.
                level = position;
                if (skipNextTabSelect) {
                    skipNextTabSelect = false;
                    return;
                }
                loadLevel();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Rows show the region name, in the primary color when isSelect is set and gray otherwise.
        adapter = new CommonRecycleAdapter<AddressSelectModel>(R.layout.item_address_base, regions) {
            @Override
            public void convert(BaseViewHolder helper, AddressSelectModel item) {
                helper.setText(R.id.item_address_tv, !TextUtils.isEmpty(item.regionName) ? item.regionName : "");

                if (item.isSelect) {
                    helper.setTextColor(R.id.item_address_tv, ColorUtils.getColor(BaseAddressSecectDialog.this.getContext(), R.color.colorPrimary));
                } else
                    helper.setTextColor(R.id.item_address_tv, ColorUtils.getColor(BaseAddressSecectDialog.this.getContext(), R.color.gray_666));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The old choice is read from the controller's cached list, not from regions; both
                // hold the same objects, so clearing its flag clears it in the shown list too.
                AddressControllerModel controllerModel = controllerList.get(level);
                ArrayList<AddressSelectModel> addressSelectModels = controllerModel.addressList;
                AddressSelectModel selectModel = addressSelectModels.get(controllerModel.listIndex);
                selectModel.isSelect = false;

                controllerModel.listIndex = position;

                selectModel = addressSelectModels.get(position);
                selectModel.isSelect = true;
                tabLayout.getTabAt(level).setText(!TextUtils.isEmpty(selectModel.regionName) ? selectModel.regionName : "");

                //如果不是加载末尾单级，就清除后续数据
                if ((controllerList.size() - level) != 1) {
                    // Walks down from the last level, removing its tab and controller until only
                    // levels up to the tapped one remain. With levels 0 to 3 and a tap at level 1,
                    // indexes 3 and 2 are removed.
                    for (int i = controllerList.size() - 1; i > level && i < controllerList.size(); i--) {
                        tabLayout.removeTabAt(i);
                        controllerList.remove(i);
                    }
                }

                // isLeaf 0 moves one level deeper, and the next tab is added only once its regions
                // arrive in refreshList. Any other value ends the choice; the result is read from
                // controllerList before dismiss, because onDestroy clears that list.
                if (selectModel.isLeaf == 0) {
                    level++;
                    loadLevel();
                } else {
                    getResultAddress();
                    dismiss();
                }
            }
        });

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Runs after the adapter and layout manager exist, since loadLevel uses both.
        loadLevel();

        return root;
    }

    /**
     * Without a listener, the chosen address is dropped when a leaf is tapped.
     */
    public void setAddressListener(AddressSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the current level's list, from the controller's cache when it has regions, otherwise
     * by requesting children of the controller's parent id. A level seen for the first time gets a
     * controller whose parent id is rootParentId at level 0, or else the id of the region chosen
     * one level up. For example, choosing a region with id 5 at level 0 makes level 1 request
     * parent 5.
     */
    private void loadLevel() {
        if (controllerList.size() <= level || controllerList.get(level) == null) {
            //新级别，加入控制器
            AddressControllerModel controllerModel = new AddressControllerModel(new ArrayList<>());

            if (level == 0) {
                controllerModel.parentId = rootParentId;
            } else {
                AddressControllerModel pControllerModel = controllerList.get(level - 1);
                AddressSelectModel pSelected = pControllerModel.addressList.get(pControllerModel.listIndex);
                controllerModel.parentId = pSelected.id;
            }

            // On the tap path level equals the list size, so the new controller is appended.
            controllerList.add(level, controllerModel);
        }

        //获取控制器，准备获取列表数据
        AddressControllerModel controllerModel = controllerList.get(level);

        ArrayList<AddressSelectModel> cacheList = controllerModel.addressList;
        // A cached list is shown again without a request, scrolled to the earlier choice. A
        // request still on its way for another level is cancelled, so its reply cannot land here.
        if (cacheList != null && cacheList.size() > 0) {
            presenter.destory();
            //重新显示选择项内容
            regions.clear();
            regions.addAll(cacheList);
            adapter.notifyDataSetChanged();
            layoutManager.scrollToPositionWithOffset(controllerModel.listIndex, 0);
        } else {
            //加载数据
            presenter.getRegionListById(controllerModel.parentId);
            // The list is filled later by refreshList; until then the previous level's rows are
            // not shown, since a tap on them would look up this level's empty list.
            regions.clear();
            adapter.notifyDataSetChanged();
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    @Override
    public void refreshList(List<AddressSelectModel> list) {

        // Each loadLevel call cancels or replaces the pending request, so a reply belongs to the
        // level loadLevel last ran for, and it is cached there for later visits.
        AddressControllerModel controllerModel = controllerList.get(level);
        controllerModel.addressList = (ArrayList<AddressSelectModel>) list;

        if (regions != null) {
            regions.clear();
            if (list != null) {
                regions.addAll(list);

                // No tab at this level means it was reached by tapping a region, so a
                // default-titled tab is added and selected. A level that already has a tab (the
                // first one, or one restored from arguments) instead scrolls to and highlights its
                // saved index, which must lie within the new list.
                if (tabLayout.getTabAt(level) == null) {
                    skipNextTabSelect = true;
                    TabLayout.Tab tab = tabLayout.newTab().setText(defaultTabTitle);
                    tabLayout.addTab(tab, true);
                } else {
                    layoutManager.scrollToPositionWithOffset(controllerModel.listIndex, 0);
                    AddressSelectModel selected = regions.get(controllerModel.listIndex);
                    selected.isSelect = true;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getResultAddress() {
        // Levels whose list was never loaded reuse the argument entry at the same index. Others
        // give the chosen region, its index and the parent id, in level order.
        ArrayList<AddressIntentModel> selectList = new ArrayList<>();

        for (int i = 0; i < controllerList.size(); i++) {
            AddressControllerModel controllerModel = controllerList.get(i);
            selectList.add(i, controllerModel.addressList.size() == 0 ? intentModels.get(i)
                    : new AddressIntentModel(controllerModel.addressList.get(controllerModel.listIndex), controllerModel.listIndex, controllerModel.parentId));
        }

        // An empty controllerList sends nothing.
        if (listener != null && selectList.size() > 0) {
            listener.onBaseAddressListener(selectList);
        }
    }

    /**
     * onCreateView assigns its own presenter, so a presenter set before then is replaced.
     */
    @Override
    public void setPresenter(AddressContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The load and message callbacks do nothing, so this dialog shows no loading progress, server
     * messages or request errors.
     */
    @Override
    public void loadStart() {

    }

    @Override
    public void loadFinish() {

    }

    @Override
    public void toast(String msg) {

    }

    @Override
    public void toast(int msgResId) {

    }

    @Override
    public void toastError() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A region request still on its way would reach refreshList after the lists are gone.
        if (presenter != null) {
            presenter.destory();
        }
        // Clearing the controllers also drops every cached region list.
        if (controllerList != null) {
            controllerList.clear();
            controllerList = null;
        }

        if (regions != null) {
            regions.clear();
            regions = null;
        }

        if (tabLayout != null) {
            tabLayout.removeAllTabs();
            tabLayout = null;
        }
    }
}
