/*
 * Turns a downward pull on its content into a refresh callback, and a scroll to the end of the
 * first RecyclerView inside it into a load-more callback. mRefreshing and mLoading block a second
 * request while one runs, and mNoMoreData blocks load-more until finishRefresh or resetNoMoreData.
 * The header only receives state calls (pulling, refreshing, finished, reset); the layout does not
 * move it. Callers must call finishRefresh, and finishLoadMore or finishLoadMoreWithNoMoreData, or
 * the flags stay set and block further requests.
 */
package com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.api.RefreshHeader;
import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.api.RefreshLayout;
import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.listener.OnLoadMoreListener;
import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh and load-more around one content view. Its children are a RefreshHeader and the
 * content. Pulling the content down past the trigger distance refreshes; scrolling the list inside
 * the content to its end loads more, until finishLoadMoreWithNoMoreData; a finished refresh is back
 * at the first page, so more can load again.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private RefreshHeader mRefreshHeader;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mNoMoreData;
    private boolean mEnableLoadMore = true;
    private boolean mDragging;
    private float mDownY;
    private final int mTouchSlop;
    private final int mTriggerDistance;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // This is 60 dp in pixels; at density 3.0 it is 180 px.
        mTriggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Any child that is not a RefreshHeader becomes mContent, so with several such children
        // the last one wins.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                mRefreshHeader = (RefreshHeader) child;
            } else {
                mContent = child;
            }
        }
        RecyclerView list = findList(mContent);
        if (list != null) {
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    // This fires on every scroll step that ends at the bottom with items present.
                    // The guards in startLoadMore keep it to one request at a time.
                    if (adapter != null && adapter.getItemCount() > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    /**
     * Searches depth-first and returns the first RecyclerView it meets. A null view, or a leaf
     * that is not a list, gives null.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    public RefreshHeader getRefreshHeader() {
        return mRefreshHeader;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    /** Refreshes as if the user had pulled, once the current message has been handled. */
    @Override
    public void autoRefresh() {
        // startRefresh ignores calls while a refresh runs, so repeated autoRefresh calls start
        // only one refresh.
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
    }

    @Override
    public void finishRefresh() {
        mRefreshing = false;
        // A refresh reloads from the first page, so load-more is allowed again.
        mNoMoreData = false;
        if (mRefreshHeader != null) {
            mRefreshHeader.onRefreshFinish();
        }
    }

    @Override
    public void finishLoadMore() {
        mLoading = false;
    }

    public void finishLoadMoreWithNoMoreData() {
        mLoading = false;
        mNoMoreData = true;
    }

    public void resetNoMoreData() {
        mNoMoreData = false;
    }

    private void startRefresh() {
        // A repeat trigger is ignored, so the listener gets one onRefresh per refresh until
        // finishRefresh.
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        if (mRefreshHeader != null) {
            mRefreshHeader.onRefreshing();
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        // Load-more waits while a refresh runs, so the two never overlap.
        if (mEnableLoadMore && !mNoMoreData && !mLoading && !mRefreshing && mLoadMoreListener != null) {
            mLoading = true;
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private boolean contentAtTop() {
        RecyclerView list = findList(mContent);
        // With no list found, the content counts as always at the top, so any downward pull can
        // start a drag.
        return list == null || !list.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only on a downward move beyond the touch slop with the list at its
                // top. With a slop of 24 px, a 20 px move still goes to the child.
                if (!mRefreshing && ev.getY() - mDownY > mTouchSlop && contentAtTop()) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        // Once this returns true, the child gets ACTION_CANCEL and the rest of the gesture goes to
        // onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The distance is measured from the down point, not from where the drag began, so the slop
        // counts toward the trigger distance.
        float distance = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture when no child took the down event, so later events keep
                // coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging && mRefreshHeader != null) {
                    mRefreshHeader.onPulling(distance >= mTriggerDistance);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL is handled like UP. With a 180 px trigger, releasing after 200 px
                // refreshes, while releasing after 100 px resets the header.
                if (mDragging && distance >= mTriggerDistance) {
                    startRefresh();
                } else if (mRefreshHeader != null && !mRefreshing) {
                    mRefreshHeader.onReset();
                }
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
