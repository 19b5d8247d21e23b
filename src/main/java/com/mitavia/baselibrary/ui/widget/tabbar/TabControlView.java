package com.mitavia.baselibrary.ui.widget.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Row of mutually exclusive tabs. Each tab has a title and a value, and the listener hears both
 * when the user picks another tab.
 */
public class TabControlView extends RadioGroup {

    private String[] mItems = new String[0];

    private String[] mValues = new String[0];

    private OnTabSelectionChangedListener mListener;

    public TabControlView(Context context) {
        this(context, null);
    }

    public TabControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int index = indexOfChild(findViewById(checkedId));
                if (mListener != null && index >= 0) {
                    mListener.newSelection(mItems[index], mValues[index]);
                }
            }
        });
    }

    /**
     * Builds one tab per title. Without values, each tab's value is its title.
     *
     * @throws Exception when values are given and their count differs from the titles'
     */
    public void setItems(String[] items, String[] values) throws Exception {
        if (values != null && values.length != items.length) {
            throw new Exception("Items and values must have the same length");
        }
        mItems = items;
        mValues = values == null ? items : values;
        removeAllViews();
        for (String item : items) {
            RadioButton button = new RadioButton(getContext());
            button.setId(generateViewId());
            button.setText(item);
            button.setGravity(Gravity.CENTER);
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setDefaultSelection(int index) {
        if (index >= 0 && index < getChildCount()) {
            check(getChildAt(index).getId());
        }
    }

    public void setOnTabSelectionChangedListener(OnTabSelectionChangedListener listener) {
        mListener = listener;
    }

    public interface OnTabSelectionChangedListener {
        void newSelection(String title, String value);
    }
}
