/*
 * Collects the growth-profile form for one of three identity types, chosen by the int extra
 * "ship_name", and submits it through IdentityPresenter. initData shows the matching panel, icon
 * and title. When the type equals the growth type saved in UserPrefs, it also fills the fields and
 * the params map from saved values. Each date or option picker opened from onClick writes both the
 * visible TextView and the matching params key, so params tracks what the user sees. Submitting
 * checks the panel's TextViews for empty text and then sends the whole map. The presenter answers
 * through loadStart, loadFinish and saveGrowthInfo, which stores the result and opens
 * MainActivity.
 */
package com.cytalin.qianjie.modules.account.identity;

import android.content.Context;
import android.content.Intent;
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
import com.cytalin.qianjie.base.BaseActivity;
import com.cytalin.qianjie.model.OptionPickModel;
import com.cytalin.qianjie.model.UserModel;
import com.cytalin.qianjie.util.DateUtil;
import com.cytalin.qianjie.widget.OptionsPickerHelper;
import picker.OnOptionsSelectListener;
import picker.OnTimeSelectListener;
import storage.UserPrefs;

import java.util.HashMap;

public class IdentityChildActivity extends BaseActivity implements IdentityContract.View {

    @BindView(R.id.iv_identity)
    ImageView ivIdentity;
    @BindView(R.id.tv_identity_title)
    TextView tvIdentityTitle;
    @BindView(R.id.ll_plan_pregnancy)
    LinearLayout llPlanPregnancy;
    @BindView(R.id.tv_plan_pregnancy_last_day)
    TextView tvPlanPregnancyLastDay;
    @BindView(R.id.tv_plan_pregnancy_period)
    TextView tvPlanPregnancyPeriod;
    @BindView(R.id.ll_pregnancy)
    LinearLayout llPregnancy;
    @BindView(R.id.tv_pregnancy_EDD)
    TextView tvPregnancyEDD;
    @BindView(R.id.tv_pregnancy_last_day)
    TextView tvPregnancyLastDay;
    @BindView(R.id.tv_pregnancy_period)
    TextView tvPregnancyPeriod;
    @BindView(R.id.ll_mother)
    LinearLayout llMother;
    @BindView(R.id.tv_mother_baby_born)
    TextView tvMotherBabyBorn;
    @BindView(R.id.tv_mother_baby_gender)
    TextView tvMotherBabyGender;

    /**
     * Created in initData and replaceable through setPresenter; onClick sends the form with
     * whichever presenter was set last.
     */
    private IdentityContract.Presenter presenter;
    /**
     * Request body shared by initData and every picker callback, with keys "type",
     * "last_menstrual", "menstrual_days", "menstrual_cycle", "baby_birth" and "baby_sex". A later
     * pick of the same key overwrites the earlier value, and on submit the map is sent as it
     * stands.
     */
    private HashMap<String, String> params;
    /**
     * Identity chosen by the caller. Values 1, 2 and 3 each select a panel in initData and a
     * validation branch on submit; any other value shows no panel, and submit then sends nothing.
     */
    private int identityType;
    /**
     * Identity type last saved in UserPrefs. Saved values are prefilled only when it equals
     * identityType, so switching to another type starts with empty fields.
     */
    private int growthType;

    /**
     * Starts the screen with a new intent that carries identityId under "ship_name".
     */
    public static void start(Context context, int identityId) {
        Intent intent = new Intent(context, IdentityChildActivity.class);
        intent.putExtra("ship_name", identityId);
        context.startActivity(intent);
    }

    /**
     * Reuses the caller's intent and retargets it to this activity, so any extras the caller
     * already put on it travel along with the identity id.
     */
    public static void start(Context context, int identityId, Intent intent) {
        intent.setClass(context, IdentityChildActivity.class);
        intent.putExtra("ship_name", identityId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identity_child;
    }

    @Override
    protected void initData(@Nullable Bundle bundle) {
        // The presenter gets this activity as its view, so request results come back to the
        // callbacks further down.
        presenter = new IdentityPresenter(this);
        params = new HashMap<>();

        // A missing extra falls back to 1, the first identity case.
        identityType = getIntent().getIntExtra("ship_name", 1);
        growthType = UserPrefs.getGrowthType(MyApplication.getApplication());
        // "type" is put before the switch, so every submitted map carries it even when nothing is
        // prefilled.
        params.put("type", String.valueOf(identityType));

        switch (identityType) {
            case 1: //备孕
                llPlanPregnancy.setVisibility(View.VISIBLE);

                ivIdentity.setImageResource(R.drawable.ic_plan_pregnancy);
                tvIdentityTitle.setText(R.string.identity_title_plan_pregnancy);
                //已保存的身份与当前一致时，带入已有数据
                if (growthType == identityType) {
                    String lastMenstrual = UserPrefs.getLastMenstrual(MyApplication.getApplication());
                    if (!TextUtils.isEmpty(lastMenstrual)) {
                        tvPlanPregnancyLastDay.setText(lastMenstrual);
                        params.put("last_menstrual", lastMenstrual);
                    }
                    String menstrualDays = UserPrefs.getMenstrualDays(MyApplication.getApplication());
                    String menstrualCycle = UserPrefs.getMenstrualCycle(MyApplication.getApplication());
                    // An empty or "0" day count counts as no saved period. The return leaves
                    // initData entirely, but no code follows the switch, so only the period text
                    // and keys are skipped, and submit will then prompt for the period.
                    if (TextUtils.isEmpty(menstrualDays) || "0".equals(menstrualDays)) {
                        return;
                    }
                    // The cycle is shown as saved, with no check of its own. For example, days "5"
                    // and cycle "28" display as 经期5天，周期28天.
                    tvPlanPregnancyPeriod.setText("经期" + menstrualDays + "天，周期" + menstrualCycle + "天");
                    params.put("menstrual_days", menstrualDays);
                    params.put("menstrual_cycle", menstrualCycle);
                }

                break;
            case 2: //怀孕
                llPregnancy.setVisibility(View.VISIBLE);

                ivIdentity.setImageResource(R.drawable.ic_pregnancy);
                tvIdentityTitle.setText(R.string.identity_title_pregnancy);
                //已保存的身份与当前一致时，带入已有数据
                if (growthType == identityType) {

                    // The due date in this case is stored and sent under the same baby_birth key
                    // that the mother case uses for the birth date.
                    String baby_birth = UserPrefs.getBabyBirth(MyApplication.getApplication());
                    if (!TextUtils.isEmpty(baby_birth)) {
                        tvPregnancyEDD.setText(baby_birth);
                        params.put("baby_birth", baby_birth);
                    }
                    String lastMenstrual = UserPrefs.getLastMenstrual(MyApplication.getApplication());
                    if (!TextUtils.isEmpty(lastMenstrual)) {
                        tvPregnancyLastDay.setText(lastMenstrual);
                        params.put("last_menstrual", lastMenstrual);
                    }
                    String menstrualDays = UserPrefs.getMenstrualDays(MyApplication.getApplication());
                    String menstrualCycle = UserPrefs.getMenstrualCycle(MyApplication.getApplication());
                    if (TextUtils.isEmpty(menstrualDays) || "0".equals(menstrualDays)) {
                        return;
                    }
                    tvPregnancyPeriod.setText("经期" + menstrualDays + "天，周期" + menstrualCycle + "天");
                    params.put("menstrual_days", menstrualDays);
                    params.put("menstrual_cycle", menstrualCycle);
                }
                break;
            case 3: //宝妈
                llMother.setVisibility(View.VISIBLE);

                ivIdentity.setImageResource(R.drawable.ic_mother);
                tvIdentityTitle.setText(R.string.identity_title_mother);
                // In the mother case, the saved birth date and baby sex are prefilled when the
                // saved type matches.
                if (growthType == identityType) {

                    String baby_birth = UserPrefs.getBabyBirth(MyApplication.getApplication());
                    if (!TextUtils.isEmpty(baby_birth)) {
                        tvMotherBabyBorn.setText(baby_birth);
                        params.put("baby_birth", baby_birth);
                    }
                    String babyGender;
                    int babySex = UserPrefs.getBabySex(MyApplication.getApplication());
                    // Saved sex 0 maps to 小王子 and any other value to 小公主. The text is then mapped
                    // back, so baby_sex is sent as 0 or 1; a saved 2, for example, is sent as 1.
                    if (babySex == 0) {
                        babyGender = "小王子";
                    } else {
                        babyGender = "小公主";
                    }

                    if (!TextUtils.isEmpty(babyGender)) {
                        tvMotherBabyGender.setText(babyGender);
                        params.put("baby_sex", String.valueOf("小王子".equals(babyGender) ? 0 : 1));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every clickable view shares this one handler, which switches on the view id. Each picker
     * callback runs later, once the user confirms a choice, and only then touches the TextView and
     * params.
     */
    @OnClick({R.id.iv_del, R.id.tv_plan_pregnancy_last_day, R.id.tv_plan_pregnancy_period, R.id.tv_pregnancy_EDD, R.id.tv_pregnancy_last_day, R.id.tv_pregnancy_period, R.id.tv_mother_baby_born, R.id.tv_mother_baby_gender, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            //关闭
            case R.id.iv_del:
                finish();
                break;
            //备孕 -上次月经日期
            case R.id.tv_plan_pregnancy_last_day:
                // The date string handed back by DateUtil.show is shown and stored unchanged.
                DateUtil.show(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(String result, View v) {
                        tvPlanPregnancyLastDay.setText(result);
                        params.put("last_menstrual", result);
                    }
                });
                break;
            //备孕 -经期与周期
            case R.id.tv_plan_pregnancy_period:
                OptionsPickerHelper.optionsPickerShow(this, "经期", new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(OptionPickModel pickOption1, OptionPickModel pickOption2, OptionPickModel pickOption3) {
                        // The first option is the period length and the second the cycle length.
                        // Their names are joined with "，" for display, while their ids go into
                        // params.
                        String optionsValue = pickOption1.name + "，" + pickOption2.name;
                        tvPlanPregnancyPeriod.setText(optionsValue);
                        params.put("menstrual_days", String.valueOf(pickOption1.id));
                        params.put("menstrual_cycle", String.valueOf(pickOption2.id));
                    }
                });
                break;
            //怀孕 - EDD
            case R.id.tv_pregnancy_EDD:
                DateUtil.show(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(String result, View v) {
                        // Picking the due date overwrites any last-period date chosen before,
                        // which keeps the pair 280 days apart. Whichever of the two dates is
                        // picked last decides both.
                        tvPregnancyEDD.setText(result);
                        params.put("baby_birth", result);

                        //反推 上次月经日期 = EDD -280
                        String lastDayEDD = dateReduced(result, gestationDays, "yyyy-MM-dd");
                        tvPregnancyLastDay.setText(lastDayEDD);
                        params.put("last_menstrual", lastDayEDD);

                    }
                });
                break;
            //怀孕 - 上次月经日期
            case R.id.tv_pregnancy_last_day:
                DateUtil.show(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(String result, View v) {
                        // This reverses the due-date case: the picked last-period date sets
                        // baby_birth to gestationDays later. Both conversions parse with the
                        // "yyyy-MM-dd" pattern, so the picker's string has to match it.
                        tvPregnancyLastDay.setText(result);
                        params.put("last_menstrual", result);

                        //计算 EDD = 上次月经日期 + 280
                        String lastDayEDD = dateAdded(result, gestationDays, "yyyy-MM-dd");
                        tvPregnancyEDD.setText(lastDayEDD);
                        params.put("baby_birth", lastDayEDD);

                    }
                });
                break;
            //怀孕 - 经期与周期
            case R.id.tv_pregnancy_period:
                OptionsPickerHelper.optionsPickerShow(this, "经期", new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(OptionPickModel pickOption1, OptionPickModel pickOption2, OptionPickModel pickOption3) {
                        String optionsValue = pickOption1.name + "，" + pickOption2.name;
                        tvPregnancyPeriod.setText(optionsValue);
                        params.put("menstrual_days", String.valueOf(pickOption1.id));
                        params.put("menstrual_cycle", String.valueOf(pickOption2.id));
                    }
                });
                break;
            //宝妈 - 宝宝生日
            case R.id.tv_mother_baby_born:
                DateUtil.show(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(String result, View v) {
                        tvMotherBabyBorn.setText(result);
                        params.put("baby_birth", result);
                    }
                });
                break;
            //宝妈 - 宝宝性别
            case R.id.tv_mother_baby_gender:
                OptionsPickerHelper.optionsPickerShow(this, "宝宝性别", new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(OptionPickModel pickOption1, OptionPickModel pickOption2, OptionPickModel pickOption3) {
                        // Only the first option column is used here; its id becomes baby_sex and
                        // its name the label.
                        tvMotherBabyGender.setText(pickOption1.name);
                        params.put("baby_sex", String.valueOf(pickOption1.id));
                    }
                });
                break;
            case R.id.tv_submit:
                //校验输入后提交身份信息
                switch (identityType) {
                    case 1:
                        // Validation reads the TextViews rather than params, so prefilled and
                        // picked values both count. The first empty field shows its toast and
                        // stops the submit.
                        if (TextUtils.isEmpty(tvPlanPregnancyLastDay.getText().toString().trim())) {
                            toast(R.string.identity_toast_last_day);
                            return;
                        }
                        if (TextUtils.isEmpty(tvPlanPregnancyPeriod.getText().toString().trim())) {
                            toast(R.string.identity_toast_period);
                            return;
                        }
                        // All three types use the same s value. The server tells them apart
                        // by "type" in params.
                        presenter.sendIdentity(getString(R.string.s_check_growth), params);
                        break;
                    case 2:
                        // The pregnancy case requires due date, last-period date and period,
                        // checked in that order. Only the first missing field is reported.
                        if (TextUtils.isEmpty(tvPregnancyEDD.getText().toString().trim())) {
                            toast(R.string.identity_toast_EDD);
                            return;
                        }
                        if (TextUtils.isEmpty(tvPregnancyLastDay.getText().toString().trim())) {
                            toast(R.string.identity_toast_last_day);
                            return;
                        }
                        if (TextUtils.isEmpty(tvPregnancyPeriod.getText().toString().trim())) {
                            toast(R.string.identity_toast_period);
                            return;
                        }
                        presenter.sendIdentity(getString(R.string.s_check_growth), params);
                        break;
                    case 3:
                        // The mother case requires birth date and then gender before sending.
                        if (TextUtils.isEmpty(tvMotherBabyBorn.getText().toString().trim())) {
                            toast(R.string.identity_toast_baby_born);
                            return;
                        }
                        if (TextUtils.isEmpty(tvMotherBabyGender.getText().toString().trim())) {
                            toast(R.string.identity_toast_baby_gender);
                            return;
                        }
                        presenter.sendIdentity(getString(R.string.s_check_growth), params);
                        break;
                }
                break;
        }
    }

    /**
     * Fixed pregnancy length in days, used by both pregnancy date pickers. As an instance field it
     * is set when the activity is constructed, before any click can read it.
     */
    private int gestationDays = 280;

    @Override
    public void setPresenter(IdentityContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadStart() {
        setLoadStart();
    }

    @Override
    public void loadFinish() {
        setLoadFinish();
    }

    @Override
    public void saveGrowthInfo(UserModel.GrowthBean growth) {

        UserPrefs.saveGrowthInfo(this, growth);

        MainActivity.actionMain(this);
    }

    /**
     * Parses the date string to milliseconds, adds gestation × 86,400,000, then formats the result
     * back with the same pattern. The long literal makes the product a long, so 280 days gives
     * 24,192,000,000 ms with no int overflow.
     */
    public String dateAdded(String birthday, int gestation, String format) {

        long birthdayTime = DateUtil.formatTime2TimesTamp(birthday, format);
        //预产期TimeStamp  毫秒
        long eddTime = birthdayTime + gestation * 86400000L;
        return DateUtil.timesTamp2FormatTime(eddTime, format);
    }

    /**
     * Same arithmetic as dateAdded, but subtracting; the due-date picker uses it to derive the
     * last-period date.
     */
    public String dateReduced(String birthday, int gestation, String format) {
        long birthdayTime = DateUtil.formatTime2TimesTamp(birthday, format);
        long eddTime = birthdayTime - gestation * 86400000L;
        return DateUtil.timesTamp2FormatTime(eddTime, format);
    }
}
