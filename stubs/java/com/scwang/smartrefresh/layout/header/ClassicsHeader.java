// Stand-in for SmartRefreshLayout 1.x (not served on Maven Central): only the members this app calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * A text header: the state of the pull or refresh, and (unless turned off) the time of the last
 * successful refresh.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    private static final int FINISH_DURATION = 500;

    private final TextView titleText;
    private final TextView lastTimeText;
    private boolean enableLastTime = true;
    /**
     * This time is held only in memory, so nothing shows until a refresh succeeds, whereas
     * ClassicsHeader in SmartRefreshLayout also keeps it in SharedPreferences.
     */
    private Date lastTime;

    public ClassicsHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        // Only text is shown, whereas ClassicsHeader in SmartRefreshLayout also shows arrow and
        // progress images.
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleText.setTextColor(Color.parseColor("#666666"));
        lastTimeText = new TextView(context);
        lastTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        lastTimeText.setTextColor(Color.parseColor("#999999"));
        lastTimeText.setVisibility(GONE);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(lastTimeText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleText.setText("下拉可以刷新");
    }

    public ClassicsHeader setEnableLastTime(boolean enable) {
        enableLastTime = enable;
        updateLastTime();
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPulling(boolean releaseToRefresh) {
        titleText.setText(releaseToRefresh ? "释放立即刷新" : "下拉可以刷新");
        updateLastTime();
    }

    @Override
    public void onRefreshing() {
        titleText.setText("正在刷新...");
    }

    @Override
    public int onFinish(boolean success) {
        titleText.setText(success ? "刷新完成" : "刷新失败");
        if (success) {
            lastTime = new Date();
        }
        updateLastTime();
        return FINISH_DURATION;
    }

    private void updateLastTime() {
        if (enableLastTime && lastTime != null) {
            lastTimeText.setText("上次更新 " + new SimpleDateFormat("M-d HH:mm", Locale.getDefault()).format(lastTime));
            lastTimeText.setVisibility(VISIBLE);
        } else {
            lastTimeText.setVisibility(GONE);
        }
    }
}
