/*
 * A bottom share popup that inflates a layout with four share targets and routes all four clicks
 * to one caller-supplied listener. Tapping the empty area or the cancel button dismisses it.
 * setViewSetting then fills the whole width, makes the window focusable and touchable outside, and
 * gives it a dimmed background and its own animation style.
 */
package com.cytalin.qianjie.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.cytalin.qianjie.R;

/**
 * 自定义PopupWindow
 */

public class SharePopupWindow extends PopupWindow {
    /**
     * This is the only type value the three-argument constructor acts on.
     */
    public static final int SHARE_INIT_STYLE = 1;

    public SharePopupWindow(Context context, View.OnClickListener itemOnClick) {
        initShareView(context, itemOnClick);
    }

    public SharePopupWindow(Context context, View.OnClickListener itemOnClick, int type) {
        // Any other type value leaves the window with no content view.
        if (type == SHARE_INIT_STYLE) {
            initShareView(context, itemOnClick);
        }
    }


    public void initShareView(Context context, View.OnClickListener itemOnClick) {
        // Inflating with a null parent means the layout's root layout_ attributes are not applied.
        // The width and height set in setViewSetting decide the window's size instead.
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_share, null);
        //分享到微信好友
        LinearLayout llWeiXinFriend = view.findViewById(R.id.weixinghaoyou);
        //分享到微信朋友圈
        LinearLayout llWeiXinCircle = view.findViewById(R.id.pengyouquan);
        //分享到QQ好友
        LinearLayout llQZone = view.findViewById(R.id.qqhaoyou);
        //分享到复制链接
        LinearLayout llCopyUrl = view.findViewById(R.id.copurl);

        // All four targets share one listener, so the caller must tell them apart by the clicked
        // view's id.
        llWeiXinFriend.setOnClickListener(itemOnClick);
        llWeiXinCircle.setOnClickListener(itemOnClick);
        llQZone.setOnClickListener(itemOnClick);
        llCopyUrl.setOnClickListener(itemOnClick);

        //点击空白处关闭分享窗口
        view.findViewById(R.id.tv_empty_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //点击取消关闭分享窗口
        view.findViewById(R.id.share_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setViewSetting(view);
    }


    /**
     * 设置PopupWindow的view
     */
    public void setViewSetting(View view) {

        // Taken together with the focusable flag and the background set below, this lets touches
        // outside the window close it. The background colour 0xb0000000 is black with alpha 0xb0,
        // or 176 of 255, which is about 69% opaque.
        this.setOutsideTouchable(true);
        this.setContentView(view);
		/* 设置弹出窗体的高度和宽度 */
        this.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
		/* 设置弹出窗体可获取焦点 */
        this.setFocusable(true);
		/* 实例化一个ColorDrawable颜色为半透明 */
        ColorDrawable dw = new ColorDrawable(0xb0000000);
		/* 设置弹出窗体的背景 */
        this.setBackgroundDrawable(dw);
		/* 设置弹出窗体显示时的动画 */
        this.setAnimationStyle(R.style.bottom_pop_anim);
    }
}
