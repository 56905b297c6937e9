/*
 * Shows and edits the signed-in member's profile. Each time the screen comes to the front it asks
 * MemberInfoPresenter for the profile, and refreshUserInfo caches it in UserPrefs and copies it
 * into userInfo and the views. Picker choices and the avatar upload write straight into userInfo,
 * while typed fields are copied in only on save. Once the checks pass, the fields go to the
 * presenter and submitSuccess closes the screen. userInfo is created only in refreshUserInfo, so
 * the submit and picker paths rely on that callback having run first.
 */
package com.cytalin.qianjie.modules.account.memberInfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytalin.qianjie.MyApplication;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseActivity;
import com.cytalin.qianjie.model.OptionPickModel;
import com.cytalin.qianjie.util.ColorUtils;
import com.cytalin.qianjie.util.ValidateUtils;
import com.cytalin.qianjie.widget.GlideApp;
import com.cytalin.qianjie.widget.OptionsPickerHelper;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import picker.OnOptionsSelectListener;

import storage.UserPrefs;

import java.util.ArrayList;

public class MemberInfoActivity extends BaseActivity implements MemberInfoContract.MemberInfoView {

    @BindView(R.id.circle_head)
    CircleImageView circleHead;
    @BindView(R.id.tv_membership)
    TextView tvMembership;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_relation)
    TextView tvRelation;
    @BindView(R.id.et_email)
    EditText etEmail;

    private MemberInfoContract.MemberInfoPresenter presenter;
    /**
     * Id of the chosen membership option; what is submitted is the option's name, stored in
     * userInfo.type.
     */
    private int membershipId;
    private int relationId;
    /**
     * Working copy of the profile: views, pickers and the upload read or write it, and
     * submitUserInfo sends its fields.
     */
    private MemberInfoModel.UserBean userInfo;

    public static void start(Context context) {
        Intent starter = new Intent(context, MemberInfoActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_info;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar(R.string.member_info_title, true);

        presenter = new MemberInfoPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Called from onResume rather than initData, so the profile is fetched again whenever the
        // screen returns to the front, including after the image picker closes, and userInfo is
        // then replaced by the server's copy.
        presenter.getUserInfo(getString(R.string.s_get_user_info));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An answer after this would fill views that unbinding has cleared.
        presenter.destory();
    }

    @OnClick({R.id.circle_head, R.id.tv_membership, R.id.tv_relation, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.circle_head:
                //切换头像
                ISNav.getInstance().init(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, String path, ImageView imageView) {
                        GlideApp.with(context)
                                .asBitmap()
                                .dontAnimate()
                                .load(path)
                                .into(imageView);
                    }
                });

                ISListConfig config = new ISListConfig.Builder()
                        // 是否多选
                        .multiSelect(false)
                        // 单选模式下是否显示裁剪
                        .needCrop(false)
                        // 是否显示拍照
                        .needCamera(true)
                        .btnBgColor(Color.GRAY)
                        .btnTextColor(Color.BLUE)
                        .statusBarColor(ColorUtils.getColor(MyApplication.getApplication(), R.color.colorPrimary))
                        .titleBgColor(ColorUtils.getColor(MyApplication.getApplication(), R.color.colorPrimary))
                        .titleColor(Color.WHITE)
                        .title("图片")
                        .build();
                // Request code 1001 is matched in onActivityResult to pick up the chosen path.
                ISNav.getInstance().toListActivity(this, config, 1001);
                break;
            case R.id.tv_membership:
                //会员身份
                OptionsPickerHelper.optionsPickerShow(this, "会员身份", new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(OptionPickModel options1Model, OptionPickModel options2Model, OptionPickModel options3Model) {
                        membershipId = options1Model.id;

                        userInfo.type = options1Model.name;

                        tvMembership.setText(options1Model.name);
                    }
                });
                break;
            case R.id.tv_submit:
                //保存
                userInfo.username = etMobile.getText().toString().trim();
                userInfo.nickname = etName.getText().toString().trim();
                userInfo.email = etEmail.getText().toString().trim();

                // Checks stop at the first failure. Email is optional: an empty value skips the
                // format check, and only a non-empty one must pass ValidateUtils.isEmail.
                if (TextUtils.isEmpty(userInfo.type)) {
                    toast("请选择会员身份");
                } else if (TextUtils.isEmpty(userInfo.username)) {
                    toast("请填写手机号");
                } else if (!ValidateUtils.isPhoneNumber(userInfo.username)) {
                    toast("请填写正确的手机号");
                } else if (TextUtils.isEmpty(userInfo.nickname)) {
                    toast("请填写姓名");
                } else if (!TextUtils.isEmpty(userInfo.email) && !ValidateUtils.isEmail(userInfo.email)) {
                    toast("请填写正确的邮箱");
                } else {
                    submitUserInfo();
                }
                break;
            case R.id.tv_relation:
                //与宝宝的关系
                OptionsPickerHelper.optionsPickerShow(this, "与宝宝的关系", new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(OptionPickModel options1Model, OptionPickModel options2Model, OptionPickModel options3Model) {
                        relationId = options1Model.id;

                        userInfo.relation = options1Model.name;

                        tvRelation.setText(options1Model.name);
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the result code and the request code must match, so a cancelled pick or any other
        // result is ignored.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            if (data != null) {
                // The selector returns paths under the "result" key; with single-select mode, only
                // the first entry is uploaded.
                ArrayList<String> pathList = data.getStringArrayListExtra("result");
                //上传选中的头像
                presenter.updateImage(getString(R.string.s_check_avatar), pathList.get(0));
            }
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
    public void refreshUserInfo(MemberInfoModel data) {
        //存入本地
        if (data != null) {
            // Caching happens for any non-null reply, even one whose user is null.
            UserPrefs.saveUserInfo(this, data.user);
        }

        // A missing user gives an empty bean so later edits have somewhere to go, and the views
        // keep their current contents.
        if (data == null || data.user == null) {
            userInfo = new MemberInfoModel.UserBean();
        } else {
            userInfo = data.user;

            // Null or empty values are shown as empty text.
            tvMembership.setText(TextUtils.isEmpty(userInfo.type) ? "" : userInfo.type);
            etMobile.setText(TextUtils.isEmpty(userInfo.username) ? "" : userInfo.username);
            etName.setText(TextUtils.isEmpty(userInfo.nickname) ? "" : userInfo.nickname);
            tvRelation.setText(TextUtils.isEmpty(userInfo.relation) ? "" : userInfo.relation);
            etEmail.setText(TextUtils.isEmpty(userInfo.email) ? "" : userInfo.email);
            // The default head image covers both the loading state and a missing or failing avatar
            // URL.
            GlideApp.with(MyApplication.getApplication())
                    .load(userInfo.avatar)
                    .placeholder(R.drawable.ic_normal_head)
                    .error(R.drawable.ic_normal_head)
                    .dontAnimate()
                    .into(circleHead);
        }
    }

    @Override
    public void updateSuccess(String data) {
        // The returned string becomes both the avatar address in userInfo and the image loaded
        // here, so it is sent with the next save.
        userInfo.avatar = data;
        GlideApp.with(MyApplication.getApplication())
                .load(data)
                .placeholder(R.drawable.ic_normal_head)
                .error(R.drawable.ic_normal_head)
                .dontAnimate()
                .into(circleHead);
    }

    @Override
    public void submitUserInfo() {
        // Arguments follow the contract order: type, realname, nickname, email, avatar, relation.
        presenter.checkUserInfo(getString(R.string.s_check_user), userInfo.type, userInfo.realname, userInfo.nickname, userInfo.email, userInfo.avatar, userInfo.relation);
    }

    @Override
    public void submitSuccess() {
        // A successful save closes the screen without updating the local cache here.
        finish();
    }

    @Override
    public void setPresenter(MemberInfoContract.MemberInfoPresenter presenter) {
        this.presenter = presenter;
    }
}
