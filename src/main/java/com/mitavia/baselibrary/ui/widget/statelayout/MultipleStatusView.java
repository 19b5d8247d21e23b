package com.mitavia.baselibrary.ui.widget.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mitavia.baselibrary.R;

/**
 * Holds the content views and switches between them and an empty or a no-network view, each with
 * a text; a tap on either of those views calls the retry listener.
 */
public class MultipleStatusView extends FrameLayout {

    private View mEmptyView;
    private View mNoNetworkView;
    private OnClickListener mOnRetryClickListener;

    public MultipleStatusView(Context context) {
        super(context);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        mOnRetryClickListener = onRetryClickListener;
    }

    public void showContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == mEmptyView || child == mNoNetworkView ? GONE : VISIBLE);
        }
    }

    public void showEmpty() {
        showEmpty(getContext().getString(R.string.core_status_empty));
    }

    public void showEmpty(String text) {
        if (mEmptyView == null) {
            mEmptyView = inflateStatusView(R.layout.core_status_empty);
        }
        showOnly(mEmptyView, text);
    }

    public void showNoNetwork(String text) {
        if (mNoNetworkView == null) {
            mNoNetworkView = inflateStatusView(R.layout.core_status_no_network);
        }
        showOnly(mNoNetworkView, text);
    }

    private View inflateStatusView(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRetryClickListener != null) {
                    mOnRetryClickListener.onClick(v);
                }
            }
        });
        addView(view);
        return view;
    }

    private void showOnly(View statusView, String text) {
        ((TextView) statusView.findViewById(R.id.core_status_text)).setText(text);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == statusView ? VISIBLE : GONE);
        }
    }
}
