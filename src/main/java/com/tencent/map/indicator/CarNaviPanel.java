/*
 * Builds a car-navigation overlay that swallows touches. It shows a rounded info bar with a turn
 * icon beside a two-line styled text, an intersection close-up image pinned near the top, and a
 * guided-lane image centered below the bar. The distance and road-name setters each store their
 * value and rebuild the whole text. Setting or clearing the intersection image rescales it to the
 * bar's current width and moves the lane image, so the bar must already be laid out. The
 * visibility flags are kept so that each image update reapplies the caller's last choice.
 */
package com.tencent.map.indicator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.map.log.TLog;
import com.tencent.map.util.IdGenerator;
import com.tencent.map.util.NaviUtil;

import java.util.Locale;

@SuppressWarnings("deprecation")
public class CarNaviPanel extends RelativeLayout {

    /**
     * Stays false until setDayNightMode changes it, so the first background, built in the
     * constructor, uses the night color.
     */
    private boolean dayMode;
    private ImageView turnIcon;
    private TextView infoText;
    private ImageView guidedLaneImage;
    private ImageView enlargedIntersectionImage;
    /**
     * Set by setGuidedLaneVisible and reapplied by every setGuidedLane call, which resets the
     * view's visibility each time.
     */
    private boolean guidedLaneVisible = true;
    /**
     * Set by setEnlargedIntersectionVisible and reapplied by every intersection image update.
     */
    private boolean enlargedIntersectionVisible = true;
    /**
     * Both this and nextRoadName feed updateDistanceText, and the text is rebuilt from both
     * whenever either changes.
     */
    private int distanceMeters;
    private String nextRoadName;
    /**
     * The rounded bar; its laid-out width sizes the intersection image and its height feeds the
     * lane offset.
     */
    private LinearLayout infoLayout;

    public CarNaviPanel(Context context) {
        super(context);
        initViews(context);
        // Applies the initial background and the default 10dp lane gap before any image is set.
        layoutGuidedLane(false, 0);
    }

    // 消费掉touch事件，避免与地图组件交互
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Adds the children in the order bar, intersection image, lane image; where they overlap, a
     * later child draws over an earlier one.
     */
    private void initViews(Context context) {
        final float dp10 = (int) NaviUtil.dp2px(context, 10);

        infoLayout = new LinearLayout(context);
        // The bar needs an id so the lane image can be placed BELOW it.
        int infoLayoutId = IdGenerator.next();
        infoLayout.setId(infoLayoutId);
        infoLayout.setGravity(Gravity.NO_GRAVITY);

        turnIcon = new ImageView(context);

        infoText = new TextView(context);
        // Two lines fit the distance line and the road-name line that updateDistanceText produces.
        infoText.setMaxLines(2);
        infoText.setEllipsize(TextUtils.TruncateAt.END);
        // Base size only; updateDistanceText covers almost all of the text with its own dp sizes.
        infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, NaviUtil.dp2px(context, 10));

        guidedLaneImage = new ImageView(context);
        guidedLaneImage.setScaleType(ImageView.ScaleType.FIT_XY);

        enlargedIntersectionImage = new ImageView(context);
        enlargedIntersectionImage.setScaleType(ImageView.ScaleType.FIT_END);

        int turnIconSize = (int) NaviUtil.dp2px(context, 72);

        LinearLayout.LayoutParams turnIconParams = new LinearLayout.LayoutParams(turnIconSize, turnIconSize);
        turnIconParams.topMargin = (int) NaviUtil.dp2px(context, 13);
        turnIconParams.leftMargin = (int) NaviUtil.dp2px(context, 7);
        turnIconParams.rightMargin = (int) NaviUtil.dp2px(context, 15);
        infoLayout.addView(turnIcon, turnIconParams);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        LinearLayout.LayoutParams infoTextParams = new LinearLayout.LayoutParams(-1, -2);
        infoTextParams.topMargin = (int) NaviUtil.dp2px(context, 9);
        infoTextParams.leftMargin = (int) NaviUtil.dp2px(context, 5);
        infoTextParams.rightMargin = (int) NaviUtil.dp2px(context, 13);
        infoLayout.addView(infoText, infoTextParams);

        // Full width, a fixed 100dp tall bar, inset 10dp on top and on both sides.
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(-1, (int) NaviUtil.dp2px(context, 100));
        layoutParams.topMargin = (int) NaviUtil.dp2px(context, 10);
        layoutParams.leftMargin = (int) dp10;
        layoutParams.rightMargin = (int) dp10;
        this.addView(infoLayout, layoutParams);

        // 路口放大图
        RelativeLayout.LayoutParams enlargedIntersectionImageParams =
                new LayoutParams(-1, -2);
        // No position rule, so this image sits at the panel's top like the bar and, being added
        // later, covers the bar when shown.
        enlargedIntersectionImageParams.topMargin = (int) NaviUtil.dp2px(context, 10);
        enlargedIntersectionImageParams.leftMargin = (int) NaviUtil.dp2px(context, 10);
        enlargedIntersectionImageParams.rightMargin = (int) NaviUtil.dp2px(context, 10);
        this.addView(enlargedIntersectionImage, enlargedIntersectionImageParams);

        // 实际通行方向
        RelativeLayout.LayoutParams guidedLaneImageParams =
                new LayoutParams(-2, (int) NaviUtil.dp2px(context, 48));
        // Centered under the bar; layoutGuidedLane later replaces this topMargin.
        guidedLaneImageParams.addRule(CENTER_HORIZONTAL);
        guidedLaneImageParams.addRule(BELOW, infoLayoutId);
        guidedLaneImageParams.topMargin = (int) NaviUtil.dp2px(context, 10);
        this.addView(guidedLaneImage, guidedLaneImageParams);
    }

    /**
     * With an intersection image, the margin lines the lane image's bottom up with that image's
     * bottom, because the lane top is the bar top plus bar height plus margin. Example: image
     * height 582, bar 300, lane 144 give a margin of 138, so the lane spans bar top + 438 to bar
     * top + 582. Without an image, the lane keeps a 10dp gap below the bar. Each call also
     * rebuilds the bar background for the current mode.
     */
    private void layoutGuidedLane(boolean hasEnlargedIntersectionImage, int enlargedIntersectionImageHeight) {
        final float dp10 = (int) NaviUtil.dp2px(getContext(), 10);
        GradientDrawable background = createBackground(dayMode);
        infoLayout.setBackgroundDrawable(background);

        RelativeLayout.LayoutParams layoutParams = (LayoutParams) guidedLaneImage.getLayoutParams();
        if (hasEnlargedIntersectionImage) {
            layoutParams.topMargin =
                    enlargedIntersectionImageHeight - infoLayout.getHeight() - guidedLaneImage.getHeight();
        } else {
            layoutParams.topMargin = (int) dp10;
        }
        guidedLaneImage.setLayoutParams(layoutParams);
    }

    /**
     * Detaches every child, but the fields keep their views, so later setters update views that
     * are no longer shown.
     */
    public void clear() {
        removeAllViews();
    }

    /**
     * Does nothing when the mode is unchanged; otherwise it swaps only the bar background.
     */
    public void setDayNightMode(boolean dayMode) {
        if (this.dayMode != dayMode) {
            this.dayMode = dayMode;

            GradientDrawable background = createBackground(dayMode);
            infoLayout.setBackgroundDrawable(background);
        }
    }

    public void setGuidedLaneVisible(boolean visible) {
        if (visible) {
            guidedLaneImage.setVisibility(VISIBLE);
            guidedLaneVisible = true;
        } else {
            // GONE, not INVISIBLE, so the hidden lane image takes no space.
            guidedLaneImage.setVisibility(GONE);
            guidedLaneVisible = false;
        }
    }

    public void setEnlargedIntersectionVisible(boolean visible) {
        if (visible) {
            enlargedIntersectionImage.setVisibility(VISIBLE);
            enlargedIntersectionVisible = true;
        } else {
            enlargedIntersectionImage.setVisibility(GONE);
            enlargedIntersectionVisible = false;
        }
    }

    public void setTurnIcon(Bitmap icon) {
        turnIcon.setImageBitmap(icon);
    }

    public void setDistance(int distanceMeters) {
        this.distanceMeters = distanceMeters;
        updateDistanceText();
    }

    public void setNextRoadName(String roadName) {
        this.nextRoadName = roadName;
        updateDistanceText();
    }

    public void setGuidedLane(Bitmap bitmap) {
        TLog.d("navisdk_carnavipanel", Log.INFO, "updateGuidedLine " + bitmap);

        // The stored flag is reapplied on every call, even for null; a bitmap is shown with 8dp
        // rounded corners and null clears the image.
        guidedLaneImage.setVisibility(guidedLaneVisible ? VISIBLE : GONE);
        if (bitmap != null) {
            bitmap = NaviUtil.getRoundedCornerBitmap(bitmap, NaviUtil.dp2px(getContext(), 8));
            guidedLaneImage.setImageBitmap(bitmap);
        } else {
            guidedLaneImage.setImageBitmap(null);
        }
    }

    public void setEnlargedIntersection(Bitmap bitmap) {
        TLog.d("navisdk_carnavipanel", Log.INFO, "updateEnlargedIntersection " + bitmap);

        updateEnlargedIntersectionImage(bitmap);
    }

    // 按信息栏宽度和340:291的宽高比缩放路口放大图
    private void updateEnlargedIntersectionImage(Bitmap bitmap) {
        enlargedIntersectionImage.setVisibility(enlargedIntersectionVisible ? VISIBLE : GONE);
        if (bitmap != null) {
            int measuredWidth = infoLayout.getWidth();
            int measuredHeight = measuredWidth * 291 / 340;
            // Before the bar is laid out its width is 0, so the bitmap is dropped and the old
            // image and lane position stay. Example: a 680px bar gives a height of 680*291/340 =
            // 582px.
            if (measuredWidth > 0 && measuredHeight > 0) {
                bitmap = Bitmap.createScaledBitmap(bitmap, measuredWidth, measuredHeight, true);
                bitmap = NaviUtil.getRoundedCornerBitmap(bitmap, NaviUtil.dp2px(getContext(), 8));
                enlargedIntersectionImage.setImageBitmap(bitmap);
                layoutGuidedLane(bitmap != null, measuredHeight);
            }
        } else {
            enlargedIntersectionImage.setImageBitmap(null);
            // Clearing the image returns the lane to its 10dp gap below the bar.
            layoutGuidedLane(false, 0);
        }
    }

    private void updateDistanceText() {
        String distance = NaviUtil.distance2string(distanceMeters, false);
        // The text is "<distance>后 进入|<road>", and the bar becomes a line break so the road name
        // takes the second line. Any bar in the road name also breaks the line, and a null name
        // leaves the second line empty.
        String distanceText = String.format(
                Locale.getDefault(),
                "%s后 进入|%s",
                distance,
                nextRoadName != null ? nextRoadName : ""
        );

        distanceText = distanceText.replace("|", "\n");

        // The split points assume the distance ends in 米 or 公里 followed by 后. Example for "500米":
        // the text is "500米后 进入\n<road>", endIndex is 3, endIndex2 is 5 and index2 is 6. "500" is
        // set at 38dp bold, "米后" at 21dp bold, "进入" at 21dp gray, and the line break plus road
        // name at 24dp normal. The space at index 5 keeps the base size.
        int endIndex;
        int endIndex2;
        if (distance.endsWith("米")) {
            endIndex = distanceText.indexOf("米后");
            endIndex2 = endIndex + 2;
        } else {
            endIndex = distanceText.indexOf("公里后");
            endIndex2 = endIndex + 3;
        }

        // indexOf finds the first match, which is the fixed 进入 that comes before the road name.
        int index2 = distanceText.indexOf("进入");

        SpannableString distanceSpannableString = new SpannableString(distanceText);

        // The true flag makes AbsoluteSizeSpan read these sizes as dp.
        distanceSpannableString.setSpan(new AbsoluteSizeSpan(38, true), 0, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        distanceSpannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        distanceSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        distanceSpannableString.setSpan(new AbsoluteSizeSpan(21, true), endIndex, endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        distanceSpannableString.setSpan(new ForegroundColorSpan(Color.WHITE), endIndex, endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        distanceSpannableString.setSpan(new StyleSpan(Typeface.BOLD), endIndex, endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        distanceSpannableString.setSpan(new AbsoluteSizeSpan(21, true), index2, index2 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        distanceSpannableString.setSpan(new ForegroundColorSpan(Color.GRAY), index2, index2 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        distanceSpannableString.setSpan(new StyleSpan(Typeface.BOLD), index2, index2 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        distanceSpannableString.setSpan(new AbsoluteSizeSpan(24, true), index2 + 2, distanceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        distanceSpannableString.setSpan(new ForegroundColorSpan(Color.WHITE), index2 + 2, distanceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        distanceSpannableString.setSpan(new StyleSpan(Typeface.NORMAL), index2 + 2, distanceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        infoText.setText(distanceSpannableString);
    }

    /**
     * Day mode uses #000000 and night #333333, both with 8dp corners; each call builds a new
     * drawable.
     */
    private GradientDrawable createBackground(boolean isDayMode) {
        int color = isDayMode ? Color.parseColor("#000000") :
                Color.parseColor("#333333");
        float radius = NaviUtil.dp2px(getContext(), 8);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(radius);
        background.setColor(color);
        return background;
    }
}
