/*
 * Splits its width into equal segments, one per text. onDraw fills the selected segment and
 * outlines the rest, and onTouchEvent maps the finger's x at release to a segment. Drawing, touch
 * and the listener share the selected index. setTexts keeps the index, so an index past the new
 * texts leaves no segment filled.
 */
package com.mitavia.interactive.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.mitavia.interactive.R;

/**
 * A row of equal segments, one selected. Texts come from the scv_texts attribute or setTexts; a
 * tap on a segment, or setSelectedIndex, selects it and tells the listener.
 */
public class SegmentControlView extends View {

    private static final int COLOR = Color.parseColor("#1E88E5");
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private String[] mTexts = new String[0];
    private int mSelectedIndex;
    private OnSegmentChangedListener mListener;

    public SegmentControlView(Context context) {
        this(context, null);
    }

    public SegmentControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SegmentControlView);
        CharSequence[] texts = a.getTextArray(R.styleable.SegmentControlView_scv_texts);
        if (texts != null) {
            mTexts = new String[texts.length];
            for (int i = 0; i < texts.length; i++) {
                mTexts[i] = texts[i].toString();
            }
        }
        mSelectedIndex = a.getInt(R.styleable.SegmentControlView_scv_selectedIndex, 0);
        a.recycle();
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTexts(String[] texts) {
        mTexts = texts;
        invalidate();
    }

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
        // Always notifies, even when the index is unchanged. Only the touch path skips a tap on
        // the current segment.
        invalidate();
        if (mListener != null) {
            mListener.onSegmentChanged(index);
        }
    }

    public void setOnSegmentChangedListener(OnSegmentChangedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event keeps the gesture coming, so ACTION_UP arrives.
        if (event.getAction() == MotionEvent.ACTION_UP && mTexts.length > 0 && getWidth() > 0) {
            // For example, with width 300 and 3 texts, x 250 gives 2. An x of 300 or more gives 3
            // or more, clamped to 2. A release at -150 gives -1, clamped to 0.
            int index = (int) (event.getX() * mTexts.length / getWidth());
            index = Math.max(0, Math.min(mTexts.length - 1, index));
            if (index != mSelectedIndex) {
                setSelectedIndex(index);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTexts.length == 0) {
            return;
        }
        float w = (float) getWidth() / mTexts.length;
        // Centres text vertically. Ascent is negative, so with ascent -30 and descent 8 the
        // baseline sits 11 px below the middle.
        float textY = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;
        for (int i = 0; i < mTexts.length; i++) {
            // The 1 px inset keeps strokes inside the view and leaves 2 px between neighbouring
            // segments.
            mRect.set(i * w + 1, 1, (i + 1) * w - 1, getHeight() - 1);
            mPaint.setColor(COLOR);
            mPaint.setStyle(i == mSelectedIndex ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawRect(mRect, mPaint);
            // Style and colour are reset before each text, because the rectangle just changed
            // them.
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(i == mSelectedIndex ? Color.WHITE : COLOR);
            canvas.drawText(mTexts[i], mRect.centerX(), textY, mPaint);
        }
    }

    public interface OnSegmentChangedListener {
        void onSegmentChanged(int newSelectedIndex);
    }
}
