/*
 * Turns a list of weighted segments and a progress value into a bitmap, which it installs as the
 * view's image. Each setter stores its value and calls setProgress. setProgress renders only once
 * ready is true, and renderBitmap only once segments exist. The orientation picks one of two
 * layouts. Both split the bar among segments in proportion to their weight over totalWeight, then
 * overwrite part of it in progressColor. They then place an optional indicator drawable at the
 * progress position, first clearing its area to transparency when indicatorBgClear is set.
 */
package com.tencent.map.indicator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class SegmentProgressView extends ImageView {
    private int orientation;

    private int color0;
    private int color1;
    private int color2;
    private int color3;
    private int color4;
    private int progressColor;
    private int borderColor;

    private int progress;

    private int indicatorWidth;
    private int indicatorHeight;
    private int indicatorExtrudeSize;
    private int borderSize;

    private Drawable indicatorDrawable;
    private boolean indicatorBgClear;

    /**
     * While ready is false, setProgress only records the value and draws nothing.
     */
    private boolean ready;
    /**
     * Divides every segment, progress and indicator position, so progress is in the same units as
     * segment weights and must be positive for coordinates to be finite.
     */
    private float totalWeight;

    private List<Segment> segments;

    /**
     * Like each setter below, this re-renders through setProgress only when the value differs, so
     * setting the current value again draws nothing.
     */
    public void setOrientation(int orientation) {
        if (this.orientation != orientation) {
            this.orientation = orientation;
            setProgress(this.progress);
        }
    }

    public void setBorderSize(int borderSize) {
        if (this.borderSize != borderSize) {
            this.borderSize = borderSize;
            setProgress(this.progress);
        }
    }

    public void setBorderColor(int borderColor) {
        if (this.borderColor != borderColor) {
            this.borderColor = borderColor;
            setProgress(this.progress);
        }
    }

    public void setIndicatorDrawable(Drawable drawable) {
        if (this.indicatorDrawable != drawable) {
            this.indicatorDrawable = drawable;
            setProgress(this.progress);
        }
    }

    public void setIndicatorWidth(int width) {
        if (this.indicatorWidth != width) {
            this.indicatorWidth = width;
            setProgress(this.progress);
        }
    }

    public void setIndicatorHeight(int height) {
        if (this.indicatorHeight != height) {
            this.indicatorHeight = height;
            setProgress(this.progress);
        }
    }

    public void setIndicatorExtrudeSize(int extrudeSize) {
        if (this.indicatorExtrudeSize != extrudeSize) {
            this.indicatorExtrudeSize = extrudeSize;
            setProgress(this.progress);
        }
    }

    public void setIndicatorBgClear(boolean indicatorBgClear) {
        if (this.indicatorBgClear != indicatorBgClear) {
            this.indicatorBgClear = indicatorBgClear;
            setProgress(this.progress);
        }
    }

    /**
     * Always stores the value. When rendering yields null because no segments are set, the
     * previously installed image is kept.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (this.ready) {
            Bitmap bitmap = renderBitmap();
            if (bitmap != null) {
                setImageBitmap(bitmap);
            }
        }
    }

    private Bitmap renderBitmap() {
        if (this.segments == null) {
            //进度条未设置
            return null;
        }
        // Any orientation other than HORIZONTAL, including an unset 0 if that differs, takes the
        // vertical layout.
        if (this.orientation == LinearLayout.HORIZONTAL) {
            return renderHorizontal();
        } else {
            return renderVertical();
        }
    }

    private Paint paint;
    private RectF tempRect;

    /**
     * Lays segments left to right in order. The progress rectangle covers the left (totalWeight -
     * progress) / totalWeight of the inner width, and the indicator is centred on its right edge.
     */
    private Bitmap renderHorizontal() {
        paint.setStyle(Paint.Style.FILL);
        RectF tempRect = this.tempRect;

        int w = getWidth();
        int h = getHeight();

        //拖影高度不能超过总高度
        if (this.indicatorExtrudeSize > h) {
            // The reset is written back to the field, so later renders keep the zero extrude size
            // until a setter changes it.
            this.indicatorExtrudeSize = 0;
        }
        //视图宽度不足
        if (w <= this.borderSize * 4 || h <= this.borderSize * 4
                || this.indicatorExtrudeSize != 0) {
            // Also persisted. Any non-zero extrude size forces the border to zero, so the two
            // never appear together in this layout.
            this.borderSize = 0;
        }

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        //画出边框
        paint.setColor(this.borderColor);
        // The border is a solid rectangle under the extrude band. The segments are drawn inset by
        // borderSize on top of it, so only the edges stay in borderColor.
        tempRect.set(0, this.indicatorExtrudeSize, w, h);
        canvas.drawRect(tempRect, paint);

        //画不同颜色区块
        float weightSum = 0;
        int color;
        float left;
        float right;
        for (Segment segment : this.segments) {
            color = colorForIndex(segment.colorIndex);
            paint.setColor(color);

            // With w=100, borderSize=5 and weights 3 and 7 (total 10), the first segment spans x=5
            // to 5+90*0.3=32 and the second spans 32 to 95.
            left = this.borderSize + (w - this.borderSize * 2) * (weightSum / this.totalWeight);
            weightSum += segment.weight;
            right = this.borderSize + (w - this.borderSize * 2) * (weightSum / this.totalWeight);
            tempRect.set(left, this.borderSize + this.indicatorExtrudeSize, right,
                    h - this.borderSize);
            canvas.drawRect(tempRect, paint);
        }

        //画出进度区块
        Xfermode srcMode = paint.getXfermode();
        // With the same sizes and progress=4, right = 5+90*0.6 = 59. At progress=0 the whole inner
        // width is covered, and at progress=totalWeight none of it is.
        right = this.borderSize + (w - this.borderSize * 2)
                * ((this.totalWeight - this.progress) / this.totalWeight);
        tempRect.set(this.borderSize, this.borderSize + this.indicatorExtrudeSize, right,
                h - this.borderSize);
        // SRC replaces the destination pixels, alpha included, instead of blending. The paint's
        // previous mode is restored so later draws are unaffected.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        paint.setColor(this.progressColor);
        canvas.drawRect(tempRect, paint);
        paint.setXfermode(srcMode);

        //画出图标
        if (this.indicatorDrawable != null) {
            // The indicator is h pixels wide, centred on the progress edge. Its top is borderSize,
            // not the extrude offset.
            int iconLeft = (int) (right - h / 2.0);
            Rect rect = new Rect(Math.round(iconLeft), this.borderSize, Math.round(right + h / 2.0f),
                    h - this.borderSize);

            if (this.indicatorBgClear) {
                // CLEAR punches a transparent hole, so the bars do not show through the drawable's
                // transparent parts.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                paint.setColor(Color.TRANSPARENT);
                canvas.drawRect(rect, paint);
                paint.setXfermode(srcMode);
            }

            this.indicatorDrawable.setBounds(rect);
            this.indicatorDrawable.draw(canvas);
        }

        return bitmap;
    }

    /**
     * The bar occupies the top h - w pixels, with the first segment at the bottom of that track.
     * The indicator moves down as progress grows.
     */
    private Bitmap renderVertical() {
        paint.setStyle(Paint.Style.FILL);
        RectF tempRect = this.tempRect;

        int w = getWidth();
        int h = getHeight();
        float radiusX, radiusY;

        //拖影超出进度区域
        if (this.indicatorExtrudeSize * 2 > w) {
            // Extrude is applied on both sides, so it must fit twice within the width. The reset
            // persists.
            this.indicatorExtrudeSize = 0;
        }
        //未设置指示器宽度，取进度条宽度作为指示器宽度
        if (this.indicatorWidth == 0) {
            // The fallback is stored, so a later resize keeps the old width until
            // setIndicatorWidth is called with a new value.
            this.indicatorWidth = w;
        }
        //未设置指示器高度，取进度条高度作为指示器高度
        if (this.indicatorHeight == 0) {
            this.indicatorHeight = h;
        }
        //进度条尺寸与设置的边框大小不符合
        if (w <= this.borderSize * 4 || h <= this.borderSize * 4) {
            this.borderSize = 0;
        }
        // A radius of half the width rounds the ends of the border into semicircles.
        radiusX = w / 2.0f;
        radiusY = w / 2.0f;

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        //画不同颜色的区块
        float top;
        float bottom;
        float weightSum = 0;
        int color;
        for (Segment segment : this.segments) {
            color = colorForIndex(segment.colorIndex);
            paint.setColor(color);
            // With h=300, w=40, borderSize=2 and weights 3 and 7, the track is 256 pixels. The
            // first segment spans y=181.2 to 258, and the second spans 2 to 181.2.
            top = this.borderSize + (h - w - this.borderSize * 2)
                    * ((this.totalWeight - weightSum) / this.totalWeight);
            weightSum += segment.weight;
            bottom = this.borderSize + (h - w - this.borderSize * 2)
                    * ((this.totalWeight - weightSum) / this.totalWeight);
            tempRect.set(this.borderSize + this.indicatorExtrudeSize, bottom,
                    w - this.borderSize - this.indicatorExtrudeSize, top);
            canvas.drawRect(tempRect, paint);
        }

        //画出进度区域
        Xfermode srcMode = paint.getXfermode();
        // At full progress or beyond, no progress rectangle is drawn.
        if (this.progress < this.totalWeight) {
            // For progress=4 in that example, the progress fill spans y=104.4 down to 258.
            top = this.borderSize + (h - w - this.borderSize * 2)
                    * (this.progress / this.totalWeight);
            tempRect.set(this.borderSize + this.indicatorExtrudeSize, top,
                    w - this.borderSize - this.indicatorExtrudeSize, h - w - this.borderSize);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            paint.setColor(this.progressColor);
            canvas.drawRect(tempRect, paint);
            paint.setXfermode(srcMode);
        }

        //画出进度条边框
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(this.borderSize);
        paint.setColor(this.borderColor);
        // Insetting by half the stroke width keeps the whole stroke inside the bitmap.
        tempRect.set(this.indicatorExtrudeSize + this.borderSize / 2, this.borderSize / 2,
                w - this.indicatorExtrudeSize - this.borderSize / 2,
                h - w - this.borderSize / 2);
        canvas.drawRoundRect(tempRect, radiusX, radiusY, paint);
        paint.setStyle(Paint.Style.FILL);

        //画出指示器区块
        if (this.indicatorDrawable != null) {
            // With the example sizes and progress=4, top = 258*0.4 = 103.2, and the drawable spans
            // indicatorHeight pixels from there across x=0 to indicatorWidth.
            top = (h - w - this.borderSize) * (this.progress / this.totalWeight);
            Rect rect = new Rect(0, Math.round(top), this.indicatorWidth,
                    Math.round(top + this.indicatorHeight));
            //先绘制背景
            if (this.indicatorBgClear) {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                paint.setColor(Color.TRANSPARENT);
                canvas.drawRect(rect, paint);
                paint.setXfermode(srcMode);
            }
            this.indicatorDrawable.setBounds(rect);
            this.indicatorDrawable.draw(canvas);
        }

        return bitmap;
    }

    /**
     * Indices 0 to 4 select the matching colour field, and any other index falls back to color0.
     */
    private int colorForIndex(int icolor) {
        int color;
        switch (icolor) {
            case 0:
                color = color0;
                break;
            case 1:
                color = color1;
                break;
            case 2:
                color = color2;
                break;
            case 3:
                color = color3;
                break;
            case 4:
                color = color4;
                break;
            default:
                color = color0;
        }

        return color;
    }

    protected SegmentProgressView() {
        super(null);
    }

    /**
     * Weight is relative to the view's totalWeight, and colorIndex is resolved by colorForIndex.
     */
    public static class Segment {
        public int weight;
        public int colorIndex;

        public Segment(int weight, int colorIndex) {
            this.weight = weight;
            this.colorIndex = colorIndex;
        }
    }
}
