/*
 * Shows the signed-in user's name, avatar and current growth stage, and routes each tapped row to
 * its screen. initData draws cached values from UserPrefs. Each time the fragment becomes visible
 * it asks MinePresenter for fresh member data, repaints from the cache meanwhile, and re-applies
 * the stage if it was changed elsewhere. The presenter answers through the MineContract.View
 * callbacks: refreshUserInfo(model) writes the server copy into UserPrefs and the views, and
 * logoutSuccess clears the login flag and user data before relaunching the main screen. Logout
 * only starts from the confirmation dialog's second button.
 */
package com.cytalin.qianjie.modules.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytalin.qianjie.MainActivity;
import com.cytalin.qianjie.MyApplication;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseFragment;
import com.cytalin.qianjie.modules.account.identity.IdentityActivity;
import com.cytalin.qianjie.modules.account.identity.IdentityChildActivity;
import com.cytalin.qianjie.modules.account.memberInfo.MemberInfoActivity;
import com.cytalin.qianjie.modules.account.memberInfo.MemberInfoModel;
import com.cytalin.qianjie.modules.mall.allOrder.AllOrderActivity;
import com.cytalin.qianjie.modules.mine.address.addressList.AddressListActivity;
import com.cytalin.qianjie.modules.mine.coupon.MyCouponActivity;
import com.cytalin.qianjie.modules.mine.credits.MyCreditsActivity;
import com.cytalin.qianjie.modules.mine.message.messageList.MessageListActivity;
import com.cytalin.qianjie.modules.mine.setting.SettingActivity;
import com.cytalin.qianjie.modules.webview.CommonWebActivity;
import com.cytalin.qianjie.widget.GlideApp;
import com.cytalin.qianjie.widget.DialogWrapper;
import com.flyco.dialog.listener.OnBtnClickL;
import storage.AppPrefs;
import storage.UserPrefs;

/**
 * 我的
 */
public class MineFragment extends BaseFragment implements MineContract.View {

    /**
     * These twelve view fields are filled by MineFragment_ViewBinding's constructor and set back
     * to null by its unbind(), so they are only usable between those two points.
     */
    @BindView(R.id.iv_head_portrait)
    ImageView ivHeadPortrait;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Each stage has a pair of rows: the '_current' row is shown only for the selected stage, and
     * its plain twin is hidden then; both rows of a pair open the same identity screen.
     */
    @BindView(R.id.ll_plan_pregnancy_current)
    LinearLayout llPlanPregnancyCurrent;
    @BindView(R.id.ll_plan_pregnancy)
    LinearLayout llPlanPregnancy;
    @BindView(R.id.ll_pregnancy_current)
    LinearLayout llPregnancyCurrent;
    @BindView(R.id.ll_pregnancy)
    LinearLayout llPregnancy;
    @BindView(R.id.ll_mother_current)
    LinearLayout llMotherCurrent;
    @BindView(R.id.ll_mother)
    LinearLayout llMother;
    @BindView(R.id.tv_plan_pregnancy_current_days)
    TextView tvPlanPregnancyCurrentDays;
    @BindView(R.id.tv_plan_pregnancy_current_cycle)
    TextView tvPlanPregnancyCurrentCycle;
    @BindView(R.id.tv_pregnancy_current_date)
    TextView tvPregnancyCurrentDate;
    @BindView(R.id.tv_mother_current_date)
    TextView tvMotherCurrentDate;

    /**
     * Created in initData rather than passed in; setPresenter can replace it, and both requests
     * below go through this one instance.
     */
    private MineContract.Presenter presenter;
    /**
     * Last growth stage drawn on screen (1, 2 or 3 pick a stage, other values mean none chosen);
     * compared with UserPrefs in onSupportVisible to detect a change made on another screen.
     */
    private int growthType;

    /**
     * Attaches an empty argument Bundle so the fragment has non-null arguments; no values are
     * passed in.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setPresenter(MineContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }


    @Override
    protected void initData(View rootView, @Nullable Bundle savedInstanceState) {
        // Built with this fragment as its view, so the presenter's callbacks land in the methods
        // below.
        presenter = new MinePresenter(this);

        // Read once here; onSupportVisible compares it with the stored value later.
        growthType = UserPrefs.getGrowthType(MyApplication.getApplication());
        //设置头像
        GlideApp.with(getActivity())
                .load(UserPrefs.getAvart(MyApplication.getApplication()))
                .dontAnimate()
                .into(ivHeadPortrait);
        //设置昵称，昵称为空时显示用户名
        String nickname = UserPrefs.getNickname(MyApplication.getApplication());
        // An empty or null nickname falls back to the username, the same rule both refreshUserInfo
        // methods apply.
        if (TextUtils.isEmpty(nickname)) {
            nickname = UserPrefs.getUsername(MyApplication.getApplication());
        }
        tvName.setText(nickname);


        //设置成长阶段
        applyGrowthType(growthType);

    }

    /**
     * Runs each time the fragment comes into view. The request and the cache repaint both start
     * here; the cached name and avatar show at once and are replaced when refreshUserInfo(model)
     * receives the server copy.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        //获取用户信息
        presenter.getUserInfo(getString(R.string.s_get_user_info));

        refreshUserInfo();

        int currentGrowthType = UserPrefs.getGrowthType(MyApplication.getApplication());

        // Example: the fragment last drew stage 1 and another screen stored 3; the values differ,
        // so applyGrowthType(3) swaps the rows. If they are equal, only the date texts are
        // refreshed, since dates can change without the stage changing.
        if (growthType != currentGrowthType) {
            applyGrowthType(currentGrowthType);
        } else {
            updateGrowthDates(growthType);
        }
    }

    /**
     * 设置成长阶段
     */
    private void applyGrowthType(int type) {
        // Writes the stage back to UserPrefs even when it was just read from there, keeping the
        // field and stored value equal.
        growthType = type;
        UserPrefs.setGrowthType(MyApplication.getApplication(), growthType);

        //隐藏所有当前布局
        llPlanPregnancyCurrent.setVisibility(View.GONE);
        llPregnancyCurrent.setVisibility(View.GONE);
        llMotherCurrent.setVisibility(View.GONE);
        //显示所有非当前布局
        llPlanPregnancy.setVisibility(View.VISIBLE);
        llPregnancy.setVisibility(View.VISIBLE);
        llMother.setVisibility(View.VISIBLE);
        //显示当前布局，隐藏非当前布局
        switch (type) {
            // Stage 1 fills its cycle texts here, and updateGrowthDates below sets the same two
            // texts again.
            case 1:
                llPlanPregnancyCurrent.setVisibility(View.VISIBLE);
                llPlanPregnancy.setVisibility(View.GONE);

                tvPlanPregnancyCurrentDays.setText(UserPrefs.getMenstrualDays(getActivity()));
                tvPlanPregnancyCurrentCycle.setText(UserPrefs.getMenstrualCycle(getActivity()));
                break;
            case 2:
                llPregnancyCurrent.setVisibility(View.VISIBLE);
                llPregnancy.setVisibility(View.GONE);
                break;
            case 3:
                llMotherCurrent.setVisibility(View.VISIBLE);
                llMother.setVisibility(View.GONE);
                break;
            // Any value other than 1, 2 or 3 leaves all three plain rows visible. A logged-in user
            // is sent to IdentityActivity to pick a stage; a logged-out user just sees the rows.
            default:
                //未选择身份时，已登录用户先去选择身份
                if (AppPrefs.getIsLogin(getActivity())) {
                    IdentityActivity.start(getActivity());
                    toast("请先选择您的身份");
                }
                break;
        }


        // Fills the date texts for the new stage; for an unknown type nothing is written.
        updateGrowthDates(type);
    }

    /**
     * 更新日期
     */
    private void updateGrowthDates(int type) {
        // Only the current stage's texts are updated: stage 1 shows menstrual days and cycle,
        // stages 2 and 3 both show the stored baby birth value, and other values change nothing.
        switch (type) {
            case 1:
                tvPlanPregnancyCurrentDays.setText(UserPrefs.getMenstrualDays(getActivity()));
                tvPlanPregnancyCurrentCycle.setText(UserPrefs.getMenstrualCycle(getActivity()));
                break;
            case 2:
                tvPregnancyCurrentDate.setText(UserPrefs.getBabyBirth(MyApplication.getApplication()));
                break;
            case 3:
                tvMotherCurrentDate.setText(UserPrefs.getBabyBirth(MyApplication.getApplication()));
                break;
        }
    }


    /**
     * Single handler for all twenty listed views; the binding class forwards each click here
     * through a debouncing listener, and the switch branches on the view id.
     */
    @OnClick({R.id.iv_message, R.id.ll_member_info, R.id.tv_all_order, R.id.tv_payment, R.id.tv_receiving, R.id.tv_evaluate, R.id.tv_after_safe,
            R.id.ll_credits_exchange, R.id.ll_my_points, R.id.ll_my_voucher,
            R.id.ll_plan_pregnancy_current, R.id.ll_plan_pregnancy, R.id.ll_pregnancy_current, R.id.ll_pregnancy, R.id.ll_mother_current, R.id.ll_mother,
            R.id.ll_recommended_download, R.id.ll_shipping_address, R.id.ll_setting_and_help, R.id.tv_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_message:
                MessageListActivity.start(getActivity());
                break;
            case R.id.ll_member_info:
                MemberInfoActivity.start(getActivity());
                break;
            case R.id.tv_all_order:
                //全部订单
                AllOrderActivity.start(getActivity(), 0);
                break;
            case R.id.tv_payment:
                //待付款
                AllOrderActivity.start(getActivity(), 1);
                break;
            case R.id.tv_receiving:
                //待收货
                AllOrderActivity.start(getActivity(), 2);
                break;
            case R.id.tv_evaluate:
                //待评价
                AllOrderActivity.start(getActivity(), 3);
                break;
            case R.id.tv_after_safe:
                //售后
                AllOrderActivity.start(getActivity(), 4);
                break;
            case R.id.ll_credits_exchange:
                //积分兑换
                ((MainActivity) getActivity()).setCurrentItem(MainActivity.TAB_MALL);
                break;
            case R.id.ll_my_points:
                //我的积分
                MyCreditsActivity.start(getActivity());
                break;
            case R.id.ll_my_voucher:
                //我的代金券
                MyCouponActivity.start(getActivity());
                break;
            // The current and plain rows of a stage share a case, so both open
            // IdentityChildActivity with that stage's number, 1, 2 or 3.
            case R.id.ll_plan_pregnancy_current:
            case R.id.ll_plan_pregnancy:
                //孕育准备身份信息
                IdentityChildActivity.start(getActivity(), 1);
                break;
            case R.id.ll_pregnancy_current:
            case R.id.ll_pregnancy:
                //孕期身份信息
                IdentityChildActivity.start(getActivity(), 2);
                break;
            case R.id.ll_mother_current:
            case R.id.ll_mother:
                //母婴身份信息
                IdentityChildActivity.start(getActivity(), 3);
                break;
            case R.id.ll_recommended_download:
                //推荐下载
                String url = getString(R.string.server_url) + "/api.php?s=/ajax/get_tgurl/uid/" + UserPrefs.getUId(MyApplication.getApplication());
                CommonWebActivity.start(getActivity(), url, true);
                break;
            case R.id.ll_shipping_address:
                //地址管理
                AddressListActivity.start(getActivity());
                break;
            case R.id.ll_setting_and_help:
                //设置与帮助
                SettingActivity.start(getActivity());
                break;
            case R.id.tv_logout:
                //退出登录
                logoutDialog = new DialogWrapper(getActivity())
                        .setContent("确认退出？")
                        .setBtnText("取消", "确定")
                        .setBtnClick(new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                logoutDialog.dismiss();
                            }
                        }, new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                logoutDialog.dismiss();
                                presenter.checkLogout(getString(R.string.s_check_logout));
                            }
                        });
                logoutDialog.show();
                break;
        }
    }

    /**
     * Holds the most recent logout dialog; replaced on each logout tap.
     */
    private DialogWrapper logoutDialog;


    @Override
    public void loadStrat() {
        setLoadStart();
    }

    @Override
    public void loadFinish() {
        setLoadFinish();
    }

    @Override
    public void logoutSuccess() {
        // Local login state is cleared only after the presenter reports a successful logout, and
        // MainActivity.actionMain then restarts the main screen.
        AppPrefs.setIsLogin(MyApplication.getApplication(), false);
        UserPrefs.clearInfo(getActivity());
        MainActivity.actionMain(getActivity());
    }

    @Override
    public void refreshUserInfo(MemberInfoModel model) {
        // A failed or empty response leaves the cached name and avatar in place.
        if (model == null || model.user == null) {
            return;
        }
        MemberInfoModel.UserBean user = model.user;

        // Saves the fresh user first so the next cache repaint in onSupportVisible shows these
        // values.
        UserPrefs.saveUserInfo(MyApplication.getApplication(), user);
        
        if (TextUtils.isEmpty(user.nickname)) {
            tvName.setText(user.username);
        } else {
            tvName.setText(user.nickname);
        }
        // Loads with the application context rather than the fragment's; a failed load shows
        // ic_normal_head.
        GlideApp.with(MyApplication.getApplication())
                .load(user.avatar)
                .error(R.drawable.ic_normal_head)
                .dontAnimate()
                .into(ivHeadPortrait);
    }

    /**
     * Repaints name and avatar from UserPrefs only, with no network call, using the same nickname
     * fallback and error image as the server version.
     */
    public void refreshUserInfo() {
        String nickname = UserPrefs.getNickname(MyApplication.getApplication());
        String username = UserPrefs.getUsername(MyApplication.getApplication());
        String avatar = UserPrefs.getAvart(MyApplication.getApplication());

        if (TextUtils.isEmpty(nickname)) {
            tvName.setText(username);
        } else {
            tvName.setText(nickname);
        }
        GlideApp.with(MyApplication.getApplication())
                .load(avatar)
                .error(R.drawable.ic_normal_head)
                .dontAnimate()
                .into(ivHeadPortrait);
    }

}
