package com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitavia.baselibrary.R;
import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.api.RefreshHeader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The header of SmartRefreshLayout: a state line and the time of the last update. It is shown
 * only while the user pulls or a refresh runs.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    private final TextView mTitle;
    private final TextView mLastUpdate;
    private DateFormat mTimeFormat = new SimpleDateFormat("M-d HH:mm", Locale.getDefault());
    private Date mLastTime;

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.DKGRAY);
        mLastUpdate = new TextView(context);
        mLastUpdate.setTextColor(Color.GRAY);
        addView(mTitle);
        addView(mLastUpdate);
        setVisibility(GONE);
    }

    public void setLastUpdateTime(Date time) {
        mLastTime = time;
        mLastUpdate.setText(mTimeFormat.format(time));
    }

    public void setTimeFormat(DateFormat format) {
        mTimeFormat = format;
        if (mLastTime != null) {
            setLastUpdateTime(mLastTime);
        }
    }

    @Override
    public void onPulling(boolean overTrigger) {
        mTitle.setText(overTrigger ? R.string.srl_header_release : R.string.srl_header_pulling);
        setVisibility(VISIBLE);
    }

    @Override
    public void onRefreshing() {
        mTitle.setText(R.string.srl_header_refreshing);
        setVisibility(VISIBLE);
    }

    @Override
    public void onRefreshFinish() {
        setLastUpdateTime(new Date());
        setVisibility(GONE);
    }

    @Override
    public void onReset() {
        setVisibility(GONE);
    }
}
