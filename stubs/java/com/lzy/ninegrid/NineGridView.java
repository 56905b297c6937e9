// Stand-in for NineGridView (com.lzy.widget:ninegridview, not served on Maven Central): only the members this app calls.
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows up to nine pictures of its adapter as a grid: one picture alone (up to 250dp square),
 * four as 2x2, otherwise three per row. Pictures are loaded through the static ImageLoader; a tap
 * goes to the adapter's onImageItemClick.
 */
public class NineGridView extends ViewGroup {

    private static final int MAX_COUNT = 9;

    private static ImageLoader imageLoader;

    private final List<ImageView> imageViews = new ArrayList<>();
    private final int gap;
    private final int singleImageSize;
    private NineGridViewAdapter adapter;
    private int columns;
    private int cellSize;

    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        /** A cached bitmap for url, or null. */
        Bitmap getCacheImage(String url);
    }

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        singleImageSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        List<ImageInfo> infos = adapter.getImageInfo();
        // Pictures past the ninth are dropped without a mark here, whereas the library's
        // NineGridView shows how many are left over on the last cell.
        int count = infos == null ? 0 : Math.min(infos.size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            ImageView imageView;
            if (i < imageViews.size()) {
                imageView = imageViews.get(i);
            } else {
                imageView = adapter.generateImageView(getContext());
                final int index = i;
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NineGridView.this.adapter.onImageItemClick(getContext(), NineGridView.this, index,
                                NineGridView.this.adapter.getImageInfo());
                    }
                });
                imageViews.add(imageView);
            }
            addView(imageView);
            if (imageLoader != null) {
                imageLoader.onDisplayImage(getContext(), imageView, infos.get(i).thumbnailUrl);
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getResources().getDisplayMetrics().widthPixels : MeasureSpec.getSize(widthMeasureSpec);
        int total = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int count = getChildCount();
        int height = 0;
        if (count > 0) {
            if (count == 1) {
                columns = 1;
                cellSize = Math.min(singleImageSize, total);
            } else {
                columns = count == 4 ? 2 : 3;
                cellSize = (total - 2 * gap) / 3;
            }
            int rows = (count + columns - 1) / columns;
            height = rows * cellSize + (rows - 1) * gap;
            int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
        }
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            int left = getPaddingLeft() + (i % columns) * (cellSize + gap);
            int top = getPaddingTop() + (i / columns) * (cellSize + gap);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
