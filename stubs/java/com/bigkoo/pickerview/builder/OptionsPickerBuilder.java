// Stand-in for Android-PickerView 4.x (com.contrarywind, not served on Maven Central): only the members this app calls.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    final Context context;
    final OnOptionsSelectListener selectListener;
    String titleText = "";
    int titleColor = Color.BLACK;
    int submitColor = Color.parseColor("#057dff");
    int cancelColor = Color.parseColor("#057dff");

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        titleText = text;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int color) {
        titleColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(context, selectListener, titleText, titleColor, submitColor, cancelColor);
    }
}
