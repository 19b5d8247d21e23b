/*
 * Shows one banner entry at a time in a single full-size image view and, once started, moves to
 * the next entry on the main thread every CYCLE_DELAY. mPosition is the shared index: show sets
 * it, the cycle task advances it with wrap-around, and the click handler reports the entry at it.
 * The listener does the image loading, so nothing is drawn until one is set. Cycling stops on
 * detach.
 */
package com.mitavia.baselibrary.ui.widget.banner.commonbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Banner that shows its entries one after the other. The listener draws each entry into the
 * image view and is told when the shown entry is tapped.
 */
public class ImageCycleView extends FrameLayout {

    /**
     * Time each entry stays on screen.
     */
    private static final long CYCLE_DELAY = 3000;

    private final ImageView mImageView;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private ArrayList<ADInfo> mInfos = new ArrayList<>();

    private ImageCycleViewListener mListener;

    private int mPosition;

    /**
     * The task reposts itself only while there are two or more entries; with one or none it stops
     * after a single check. With 3 entries the index runs 0, 1, 2, 0.
     */
    private final Runnable mCycleTask = new Runnable() {
        @Override
        public void run() {
            if (mInfos.size() > 1) {
                show((mPosition + 1) % mInfos.size());
                mHandler.postDelayed(this, CYCLE_DELAY);
            }
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list passed to setImageResources leaves mPosition unchanged, so this
                // bound check stops get from failing on a tap.
                if (mListener != null && mPosition < mInfos.size()) {
                    mListener.onImageClick(mInfos.get(mPosition), mPosition, v);
                }
            }
        });
    }

    /**
     * Sets the entries and shows the first one.
     */
    public void setImageResources(ArrayList<ADInfo> infos, ImageCycleViewListener listener) {
        // The list is copied, so later changes by the caller do not shift the indexes used here.
        // An empty list leaves the old image on screen, and cycling is not started here.
        mInfos = new ArrayList<>(infos);
        mListener = listener;
        if (!mInfos.isEmpty()) {
            show(0);
        }
    }

    /**
     * Starts switching entries.
     */
    public void startImageCycle() {
        // Removing the pending task first keeps a repeated start from posting a second task, which
        // would double the switching rate.
        pushImageCycle();
        mHandler.postDelayed(mCycleTask, CYCLE_DELAY);
    }

    /**
     * Stops switching entries.
     */
    public void pushImageCycle() {
        mHandler.removeCallbacks(mCycleTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending posts keep running after the view leaves the window, so they are cleared here.
        pushImageCycle();
        super.onDetachedFromWindow();
    }

    private void show(int position) {
        mPosition = position;
        if (mListener != null) {
            mListener.displayImage(mInfos.get(position).getUrl(), mImageView);
        }
    }

    public interface ImageCycleViewListener {

        void onImageClick(ADInfo info, int position, View imageView);

        void displayImage(String imageURL, ImageView imageView);
    }
}
