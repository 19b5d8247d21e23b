/*
 * Draws a column of letters. On touch it maps the touch height to a row and moves the city
 * ListView, which it finds in the activity by id. setup hands over the activity and the letters
 * and must run before touches do anything; until then the letter array is empty, so drawing and
 * touch handling are both skipped. Drawing and touch share rowHeight, so each row is hit where it
 * is drawn.
 */
package com.mitavia.busquery.ui.widgets.letterView.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mitavia.busquery.R;
import com.mitavia.busquery.ui.widgets.letterView.bean.CityBean;

/**
 * Letter bar beside the city list. Touching a letter scrolls the activity's city list to the first
 * city whose pinyin starts with it; the first entry (the location label) scrolls to the top.
 */
public class LetterListView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private String[] mLetters = new String[0];

    private Activity mActivity;

    public LetterListView(Context context) {
        this(context, null);
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(context.getResources().getColor(R.color.busquery_color_accent));
    }

    public void setup(Activity activity, String[] letters) {
        mActivity = activity;
        mLetters = letters;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetters.length == 0) {
            return;
        }
        float rowHeight = rowHeight();
        // Text is at most 80% of a row and half the width. For example, rows of 30 px and a bar 40
        // px wide give min(24, 20) = 20 px.
        float size = Math.min(rowHeight * 0.8f, getWidth() * 0.5f);
        for (int i = 0; i < mLetters.length; i++) {
            // Longer entries (the location label) are drawn smaller so that they fit the width.
            mPaint.setTextSize(size);
            float width = mPaint.measureText(mLetters[i]);
            if (width > getWidth() * 0.9f) {
                // Text width grows in step with text size, so this scale makes the entry take
                // exactly 90% of the width.
                mPaint.setTextSize(size * getWidth() * 0.9f / width);
            }
            // The baseline sits 70% of the way down each row.
            canvas.drawText(mLetters[i], getWidth() / 2f, rowHeight * (i + 0.7f), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Guards the divisions in rowHeight and below against dividing by zero.
        if (mLetters.length == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        // Move events also land here, so dragging along the bar keeps scrolling. A touch below the
        // last row gives an index past the end and is ignored.
        int index = (int) (event.getY() / rowHeight());
        if (index >= 0 && index < mLetters.length) {
            scrollTo(index);
        }
        return true;
    }

    /** Rows share the height, at most 24 dp each, from the top. */
    private float rowHeight() {
        // For example, 600 px for 27 entries at density 3 gives min(22.2, 72) = 22.2 px. On a tall
        // bar the 24 dp cap leaves empty space below the last row.
        return Math.min((float) getHeight() / mLetters.length, 24 * getResources().getDisplayMetrics().density);
    }

    private void scrollTo(int index) {
        ListView list = mActivity == null ? null : (ListView) mActivity.findViewById(R.id.busquery_city_container);
        if (list == null || list.getAdapter() == null) {
            return;
        }
        if (index == 0) {
            list.setSelection(0);
            return;
        }
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every adapter item must be a CityBean, or this cast throws. The first match wins,
            // and no match leaves the list where it is.
            String pinyi = ((CityBean) adapter.getItem(i)).getPinyi();
            if (pinyi != null && !pinyi.isEmpty() && pinyi.substring(0, 1).equalsIgnoreCase(mLetters[index])) {
                list.setSelection(i);
                return;
            }
        }
    }
}
