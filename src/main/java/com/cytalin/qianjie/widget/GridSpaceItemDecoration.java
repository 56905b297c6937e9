/*
 * Spaces the columns of a RecyclerView grid horizontally, so every column gives up the same width
 * and the outer edges keep a full gap.
 */
package com.cytalin.qianjie.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格的item间隔
 *
 */

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    //设置列数
    private int spanCount;

    //间隔
    private int spacing;

    public GridSpaceItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right 30/10, 20/20 and
        // 10/30. Each column totals 40 and neighbours sum to 30. Top and bottom are not set.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
    }
}
