// Stand-in for SmartRefreshLayout 1.x (not served on Maven Central): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * A vertical layout around one content view (its first child from XML). A header above the
 * content shows the refresh state and a footer below it the load-more state.
 * <p>
 * A refresh starts from {@link #autoRefresh()} or when the user drags down while the content is
 * at its top; a load-more starts from {@link #autoLoadMore()}, when the user drags up while the
 * content is at its end, or when a RecyclerView content is scrolled to its end. Each start calls
 * the listener once; the finish… calls end them. While there is no more data, load-more shows
 * that text instead of calling the listener, until {@link #setNoMoreData(boolean)} clears it.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator defaultHeaderCreator;
    private static DefaultRefreshFooterCreator defaultFooterCreator;

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_REFRESH_FINISHING = 2;
    private static final int STATE_LOADING = 3;
    private static final int STATE_LOAD_FINISHING = 4;

    /** How long the "no more data" text shows when more is asked for. */
    private static final int NO_MORE_DATA_SHOW_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int triggerDistance;

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private OnRefreshLoadMoreListener listener;
    private int state = STATE_NONE;
    private boolean noMoreData;

    private float downY;
    /** 1 while dragging down for a refresh, -1 while dragging up for more, 0 otherwise. */
    private int dragDirection;

    private final Runnable hideNoMoreFooter = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_NONE && footer != null) {
                footer.getView().setVisibility(GONE);
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
    }

    public static void setDefaultRefreshHeaderCreator(@NonNull DefaultRefreshHeaderCreator creator) {
        defaultHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(@NonNull DefaultRefreshFooterCreator creator) {
        defaultFooterCreator = creator;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUpParts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUpParts();
    }

    /** Takes the first child as the content and adds the header above and the footer below it. */
    private void setUpParts() {
        if (header != null) {
            return;
        }
        content = getChildCount() > 0 ? getChildAt(0) : null;
        header = defaultHeaderCreator != null
                ? defaultHeaderCreator.createRefreshHeader(getContext(), this) : new ClassicsHeader(getContext());
        footer = defaultFooterCreator != null
                ? defaultFooterCreator.createRefreshFooter(getContext(), this) : new ClassicsFooter(getContext());
        footer.setNoMoreData(noMoreData);
        View headerView = header.getView();
        headerView.setVisibility(GONE);
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View footerView = footer.getView();
        footerView.setVisibility(GONE);
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (content != null) {
            // The content takes the room the header and footer leave.
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            // The content is squeezed to the room left between the header and footer rows here,
            // whereas SmartRefreshLayout extends ViewGroup and keeps the header laid out above the
            // content, out of sight.
            lp.height = 0;
            lp.weight = 1;
            content.setLayoutParams(lp);
            if (content instanceof RecyclerView) {
                ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                            autoLoadMore();
                        }
                    }
                });
            } else {
                content.setOnScrollChangeListener(new OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        if (scrollY > oldScrollY && !v.canScrollVertically(1)) {
                            autoLoadMore();
                        }
                    }
                });
            }
        }
    }

    @Override
    public boolean autoRefresh() {
        setUpParts();
        if (state != STATE_NONE || listener == null) {
            return false;
        }
        handler.removeCallbacks(hideNoMoreFooter);
        footer.getView().setVisibility(GONE);
        state = STATE_REFRESHING;
        header.onRefreshing();
        header.getView().setVisibility(VISIBLE);
        // The listener is called at once, whereas SmartRefreshLayout first animates the header
        // open and calls onRefresh once the header is fully shown.
        listener.onRefresh(this);
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        setUpParts();
        if (state != STATE_NONE || listener == null) {
            return false;
        }
        if (noMoreData) {
            footer.setNoMoreData(true);
            footer.getView().setVisibility(VISIBLE);
            handler.removeCallbacks(hideNoMoreFooter);
            handler.postDelayed(hideNoMoreFooter, NO_MORE_DATA_SHOW_MS);
            return false;
        }
        handler.removeCallbacks(hideNoMoreFooter);
        state = STATE_LOADING;
        footer.onLoading();
        footer.getView().setVisibility(VISIBLE);
        listener.onLoadMore(this);
        return true;
    }

    /** Ends a running refresh after delayed ms; does nothing when no refresh is running then. */
    @Override
    public SmartRefreshLayout finishRefresh(int delayed, final boolean success) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != STATE_REFRESHING) {
                    return;
                }
                state = STATE_REFRESH_FINISHING;
                int keep = header.onFinish(success);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (state == STATE_REFRESH_FINISHING) {
                            header.getView().setVisibility(GONE);
                            state = STATE_NONE;
                        }
                    }
                }, Math.max(0, keep));
            }
        }, Math.max(0, delayed));
        return this;
    }

    /**
     * Ends a running load-more after delayed ms. noMoreData true also enters the no-more-data
     * state (false leaves that state as it is; setNoMoreData(false) clears it).
     */
    @Override
    public SmartRefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (noMoreData) {
                    setNoMoreData(true);
                }
                if (state != STATE_LOADING) {
                    return;
                }
                state = STATE_LOAD_FINISHING;
                int keep = footer.onFinish(success);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (state == STATE_LOAD_FINISHING) {
                            footer.getView().setVisibility(GONE);
                            state = STATE_NONE;
                        }
                    }
                }, Math.max(0, keep));
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
            if (!noMoreData && state == STATE_NONE) {
                handler.removeCallbacks(hideNoMoreFooter);
                footer.getView().setVisibility(GONE);
            }
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev.getY() - downY)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0 && !startDrag(dy)) {
                    return true;
                }
                if (dragDirection > 0) {
                    header.onPulling(dy > triggerDistance);
                } else {
                    footer.onPulling(-dy > triggerDistance);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = dragDirection;
                dragDirection = 0;
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (direction > 0) {
                    header.getView().setVisibility(GONE);
                    if (release && dy > triggerDistance) {
                        autoRefresh();
                    }
                } else if (direction < 0) {
                    footer.getView().setVisibility(GONE);
                    if (release && -dy > triggerDistance) {
                        autoLoadMore();
                    }
                }
                return direction != 0 || super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** Starts a drag when the move passes the slop towards an edge the content has reached. */
    private boolean startDrag(float dy) {
        if (dragDirection != 0) {
            return true;
        }
        if (state != STATE_NONE || listener == null || content == null) {
            return false;
        }
        if (dy > touchSlop && !content.canScrollVertically(-1)) {
            dragDirection = 1;
            header.onPulling(false);
            // The header appears at full height once the drag passes the slop and then stays
            // still, whereas SmartRefreshLayout moves the header and content with the finger and
            // springs them back on release.
            header.getView().setVisibility(VISIBLE);
            return true;
        }
        if (dy < -touchSlop && !content.canScrollVertically(1)) {
            dragDirection = -1;
            footer.onPulling(false);
            footer.getView().setVisibility(VISIBLE);
            return true;
        }
        return false;
    }
}
