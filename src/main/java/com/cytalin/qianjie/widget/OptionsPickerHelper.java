/*
 * Builds the choices for the app's fixed pickers, shows them in the pickerview library's
 * OptionsPickerView and turns the positions the user picks back into OptionPickModel objects for
 * the caller's listener. Either optionsPickerShow overload fills the static column lists and the
 * title, and showPicker then hands those same lists to the view. The selection callback looks up
 * positions in whatever lists the static fields hold when it runs, and the dismiss listener
 * empties the lists and sets them to null. Because this state is static, it serves one picker at a
 * time: a new call replaces the lists an earlier picker's callback would read.
 */
package com.cytalin.qianjie.widget;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.model.OptionPickModel;
import com.cytalin.qianjie.util.ColorUtils;
import picker.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerHelper {
    // Picker type keys, also shown as the picker title
    public static final String PICKER_KEY_MEMBER_TYPE = "会员身份";
    public static final String PICKER_KEY_RELATION = "与宝宝的关系";
    public static final String PICKER_KEY_PERIOD = "经期";
    public static final String PICKER_KEY_BABY_SEX = "宝宝性别";
    public static final String PICKER_KEY_RISK_TYPE = "高危类型";
    public static final String PICKER_KEY_HEIGHT = "身高";
    public static final String PICKER_KEY_WEIGHT = "体重";
    public static final String PICKER_KEY_BLOOD_PRESSURE = "血压";
    public static final String PICKER_KEY_WAIST_HIP = "腰臀围";
    public static final String PICKER_KEY_HBA1C = "糖化血红蛋白";
    public static final String PICKER_KEY_BLOOD_FAT = "血脂";
    public static final String PICKER_KEY_CATEGORY = "分类";

    /**
     * These column lists are shared by the show methods, the selection callbacks and the dismiss
     * listener. A null list means that column is absent, and its selection is reported to the
     * caller as null.
     */
    private static List<OptionPickModel> firstOptions = null;
    private static List<OptionPickModel> secondOptions = null;
    private static List<OptionPickModel> thirdOptions = null;
    /**
     * Holds the title for the next picker. It is set from the key or from a case's own title, and
     * showPicker reads it afterwards.
     */
    private static String pickerType;


    public static void optionsPickerShow(final Context context, String key, final OnOptionsSelectListener listener) {
        // The title defaults to the key; BLOOD_PRESSURE, WAIST_HIP and CATEGORY set their own.
        OptionsPickerHelper.pickerType = key;
        // Only the first column is rebuilt on every call. secondOptions is created only by the
        // cases that use a second column.
        firstOptions = new ArrayList<>();
        OptionPickModel optionPickModel;
        // A switch on a String throws NullPointerException for a null key. A key that matches no
        // case leaves the first column empty and the title equal to the key.
        switch (key) {
            case PICKER_KEY_MEMBER_TYPE:
                optionPickModel = new OptionPickModel(0, "会员");
                firstOptions.add(optionPickModel);
                optionPickModel = new OptionPickModel(1, "专家");
                firstOptions.add(optionPickModel);
                break;
            case PICKER_KEY_RELATION:
                optionPickModel = new OptionPickModel(0, "母亲");
                firstOptions.add(optionPickModel);
                optionPickModel = new OptionPickModel(1, "父亲");
                firstOptions.add(optionPickModel);
                optionPickModel = new OptionPickModel(2, "爷爷");
                firstOptions.add(optionPickModel);
                optionPickModel = new OptionPickModel(3, "奶奶");
                firstOptions.add(optionPickModel);
                optionPickModel = new OptionPickModel(4, "外公");
                firstOptions.add(optionPickModel);
                optionPickModel = new OptionPickModel(5, "外婆");
                firstOptions.add(optionPickModel);
                optionPickModel = new OptionPickModel(6, "其他");
                firstOptions.add(optionPickModel);
                break;
            case PICKER_KEY_PERIOD:
                // Ids equal the day count. There are 13 entries for 2 to 14 days, so position 0
                // maps to id 2 and position 12 maps to id 14.
                for (int i = 2; i <= 14; i++) {
                    optionPickModel = new OptionPickModel(i, "经期" + i + "天");
                    firstOptions.add(optionPickModel);
                }

                secondOptions = new ArrayList<>();
                // There are 41 entries for 20 to 60 days; position 8, for example, gives id 28.
                for (int i = 20; i <= 60; i++) {
                    optionPickModel = new OptionPickModel(i, "周期" + i + "天");
                    secondOptions.add(optionPickModel);
                }
                break;
            case PICKER_KEY_BABY_SEX:
                optionPickModel = new OptionPickModel(0, "小王子");
                firstOptions.add(optionPickModel);
                optionPickModel = new OptionPickModel(1, "小公主");
                firstOptions.add(optionPickModel);
                break;
            case PICKER_KEY_RISK_TYPE:
                optionPickModel = new OptionPickModel(0, "糖尿病");
                firstOptions.add(optionPickModel);
                optionPickModel = new OptionPickModel(1, "妊娠期");
                firstOptions.add(optionPickModel);
                optionPickModel = new OptionPickModel(2, "无");
                firstOptions.add(optionPickModel);
                break;
            case PICKER_KEY_HEIGHT:
                // There are 141 entries from 60 to 200. Position p gives id 60 + p, so position
                // 110 gives 170.
                for (int i = 60; i <= 200; i++) {
                    optionPickModel = new OptionPickModel(i, i + " 公分");
                    firstOptions.add(optionPickModel);
                }
                break;
            case PICKER_KEY_WEIGHT:
                // There are 131 entries from 20 to 150, and position p gives id 20 + p.
                for (int i = 20; i <= 150; i++) {
                    optionPickModel = new OptionPickModel(i, i + " 公斤");
                    firstOptions.add(optionPickModel);
                }
                break;
            case PICKER_KEY_BLOOD_PRESSURE:
                pickerType = "高压 | 低压";

                // The two columns have different ranges: 181 entries from 70 to 250, and 161 from
                // 40 to 200. Position 50 therefore means 120 in the first column but 90 in the
                // second.
                for (int i = 70; i <= 250; i++) {
                    optionPickModel = new OptionPickModel(i, i + " mmHg");
                    firstOptions.add(optionPickModel);
                }

                secondOptions = new ArrayList<>();
                for (int i = 40; i <= 200; i++) {
                    optionPickModel = new OptionPickModel(i, i + " mmHg");
                    secondOptions.add(optionPickModel);
                }
                break;
            case PICKER_KEY_WAIST_HIP:

                pickerType = "腰围 | 臀围";

                // Both columns hold the same 171 values, from 30 to 200, with ids equal to the
                // values.
                for (int i = 30; i <= 200; i++) {
                    optionPickModel = new OptionPickModel(i, i + "厘米");
                    firstOptions.add(optionPickModel);
                }

                secondOptions = new ArrayList<>();
                for (int i = 30; i <= 200; i++) {
                    optionPickModel = new OptionPickModel(i, i + "厘米");
                    secondOptions.add(optionPickModel);
                }
                break;
            case PICKER_KEY_HBA1C:
                // Adds 14 whole-percent entries, 5.0% to 18.0%, with ids 5 to 18.
                for (int i = 5; i <= 18; i++) {
                    optionPickModel = new OptionPickModel(i, i + ".0%");
                    firstOptions.add(optionPickModel);
                }
                // This last entry has id 19 while its label reads 18.9%, bringing the list to 15
                // entries. A caller reading the id gets 19 for it.
                optionPickModel = new OptionPickModel(19, "18.9%");
                firstOptions.add(optionPickModel);
                break;
            case PICKER_KEY_BLOOD_FAT:

                // Produces 11 × 10 = 110 entries from 0.0 to 10.9. The id holds only the whole
                // part i, so ten entries share each id. For example, position 15 gives id 1 with
                // the label 1.5 mmol/L, and only the label carries the decimal.
                for (int i = 0; i <= 10; i++) {
                    for (int j = 0; j < 10; j++) {
                        optionPickModel = new OptionPickModel(i, i + "." + j + " mmol/L");
                        firstOptions.add(optionPickModel);
                    }
                }

                break;
            case PICKER_KEY_CATEGORY:

                pickerType = "分类";

                // The ids do not follow list order: position 0 gives id 2 and position 1 gives id
                // 1. Callers must therefore read the model's id, not the position.
                optionPickModel = new OptionPickModel(2, "高危孕期");
                firstOptions.add(optionPickModel);
                optionPickModel = new OptionPickModel(1, "备孕");
                firstOptions.add(optionPickModel);
                optionPickModel = new OptionPickModel(3, "产后");
                firstOptions.add(optionPickModel);
                optionPickModel = new OptionPickModel(4, "育儿");
                firstOptions.add(optionPickModel);
                optionPickModel = new OptionPickModel(5, "专家");
                firstOptions.add(optionPickModel);
                optionPickModel = new OptionPickModel(6, "饮食");
                firstOptions.add(optionPickModel);
                optionPickModel = new OptionPickModel(7, "他说");
                firstOptions.add(optionPickModel);


                break;
        }
        // Passes the pickerType field, which a case may have replaced with its own title after the
        // assignment at the top.
        showPicker(context, pickerType, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int item1, int item2, int item3, View v) {
                // item1 to item3 are positions in the columns. Each is looked up in the list its
                // static field holds when the callback runs, and a column whose list is null
                // yields null.
                listener.onOptionsSelect(firstOptions == null ? null : firstOptions.get(item1), secondOptions == null ? null : secondOptions.get(item2), thirdOptions == null ? null : thirdOptions.get(item3));
            }
        });
    }

    /**
     * Builds and shows the view from the static column lists. The listener parameter is what the
     * view calls when the user confirms a choice.
     */
    private static void showPicker(Context context, String pickerType, final com.bigkoo.pickerview.listener.OnOptionsSelectListener listener) {

        OptionsPickerView pickerView = new OptionsPickerBuilder(context, listener)
                .setTitleText(pickerType)
                .setTitleColor(ColorUtils.getColor(context, R.color.colorPrimary))
                .setSubmitColor(ColorUtils.getColor(context, R.color.gray_666))
                .setCancelColor(ColorUtils.getColor(context, R.color.gray_666))
                .build();

        // The three lists go in as separate columns, with nulls standing for absent second and
        // third columns.
        pickerView.setNPicker(firstOptions, secondOptions, thirdOptions);
        pickerView.show();
        // This is attached after show(), and it releases all the lists once the picker is
        // dismissed.
        pickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                // Only PERIOD, BLOOD_PRESSURE and WAIST_HIP set secondOptions, so setting it back to
                // null here keeps a later one-column picker from reusing the previous second column.
                if (firstOptions != null) {
                    // clear() empties the list object itself, so any reference still held to it
                    // sees an empty list.
                    firstOptions.clear();
                    firstOptions = null;
                }
                if (secondOptions != null) {
                    secondOptions.clear();
                    secondOptions = null;
                }
                if (thirdOptions != null) {
                    thirdOptions.clear();
                    thirdOptions = null;
                }
            }
        });
    }


    /**
     * 方法重载：使用传入的选项列表显示单列选择器
     */
    public static void optionsPickerShow(final Context context, String pickerType, List<OptionPickModel> optionPickModels, final OnOptionsSelectListener listener) {
        OptionsPickerHelper.pickerType = pickerType;
        firstOptions = new ArrayList<>();
        // The copy matters because dismissal calls clear() on firstOptions. Without it, the
        // caller's own list would be emptied.
        firstOptions.addAll(optionPickModels);
        showPicker(context, OptionsPickerHelper.pickerType, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int item1, int item2, int item3, View v) {
                // Only the first column is reported; the second and third arguments are always
                // null here.
                listener.onOptionsSelect(firstOptions == null ? null : firstOptions.get(item1), null, null);
            }
        });

    }
}
