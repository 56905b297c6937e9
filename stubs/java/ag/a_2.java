// Stand-in for Android-PickerView 4.x (com.contrarywind, not served on Maven Central): only the members this app calls.
// ag.a_2 is the flattened name of its builder.OptionsPickerBuilder.
package ag;

import android.content.Context;
import android.graphics.Color;

import ai.e_2;
import ak.b_2;

public class a_2 {

    final Context context;
    final e_2 selectListener;
    String titleText = "";
    int titleColor = Color.BLACK;
    int submitColor = Color.parseColor("#057dff");
    int cancelColor = Color.parseColor("#057dff");

    public a_2(Context context, e_2 listener) {
        this.context = context;
        this.selectListener = listener;
    }

    public a_2 setTitleText(String text) {
        titleText = text;
        return this;
    }

    public a_2 setTitleColor(int color) {
        titleColor = color;
        return this;
    }

    public a_2 setSubmitColor(int color) {
        submitColor = color;
        return this;
    }

    public a_2 setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    public b_2 build() {
        return new b_2(context, selectListener, titleText, titleColor, submitColor, cancelColor);
    }
}
