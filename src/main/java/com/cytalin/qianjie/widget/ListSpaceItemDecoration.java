/*
 * Spaces list rows on the left, right and below every row, and above only the first row, so rows
 * are one gap apart.
 */
package com.cytalin.qianjie.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表的item间隔
 */

public class ListSpaceItemDecoration extends RecyclerView.ItemDecoration {

    //间隔
    private int spacing;

    public ListSpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;

        // Every row after the first gets no top offset, because the row above already supplied a
        // bottom gap.
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = spacing;
        } else {
            outRect.top = 0;
        }
    }
}
