/*
 * Stand-in for me.sugarkawhi:bottomnavigationbar (not served by any registry): a bottom bar that
 * shows its entities with icon, text, selected state and badge, and calls the listener on a tap.
 * Written from its callers.
 */
package me.sugarkawhi.bottomnavigationbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationBar extends LinearLayout {

    public interface IBnbItemSelectListener {
        void onBnbItemSelect(int position);
    }

    private static final int COLOR_SELECTED = Color.parseColor("#1E88E5");
    private static final int COLOR_NORMAL = Color.parseColor("#757575");

    private final List<BottomNavigationEntity> entities = new ArrayList<>();
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> texts = new ArrayList<>();
    private IBnbItemSelectListener listener;
    private int currentPosition = -1;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    public void setEntities(List<BottomNavigationEntity> list) {
        removeAllViews();
        entities.clear();
        icons.clear();
        texts.clear();
        entities.addAll(list);
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < entities.size(); i++) {
            BottomNavigationEntity entity = entities.get(i);
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            FrameLayout iconFrame = new FrameLayout(getContext());
            ImageView icon = new ImageView(getContext());
            iconFrame.addView(icon, new FrameLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
            if (entity.getBadgeNum() > 0) {
                TextView badge = new TextView(getContext());
                badge.setText(String.valueOf(entity.getBadgeNum()));
                badge.setTextSize(9);
                badge.setTextColor(Color.WHITE);
                badge.setGravity(Gravity.CENTER);
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(Color.RED);
                badge.setBackground(dot);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (16 * density), (int) (16 * density));
                lp.gravity = Gravity.END | Gravity.TOP;
                iconFrame.addView(badge, lp);
            }
            TextView text = new TextView(getContext());
            text.setText(entity.getText());
            text.setTextSize(12);
            item.addView(iconFrame, new LayoutParams((int) (36 * density), (int) (28 * density)));
            item.addView(text);
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentPosition(position);
                    if (listener != null) {
                        listener.onBnbItemSelect(position);
                    }
                }
            });
            icons.add(icon);
            texts.add(text);
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        currentPosition = -1;
        setCurrentPosition(0);
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        for (int i = 0; i < entities.size(); i++) {
            boolean selected = i == position;
            BottomNavigationEntity entity = entities.get(i);
            icons.get(i).setImageResource(selected ? entity.getSelectIconRes() : entity.getUnSelectIconRes());
            texts.get(i).setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            getChildAt(i).setSelected(selected);
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setBnbItemSelectListener(IBnbItemSelectListener listener) {
        this.listener = listener;
    }
}
