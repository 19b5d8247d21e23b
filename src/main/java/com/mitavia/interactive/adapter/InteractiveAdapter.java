/*
 * Feeds a grid-style AdapterView from three parallel arrays of item texts, image resource ids and
 * background colors, all indexed by the same position. The constructor stores the arrays and
 * rejects a text/image length mismatch. getCount uses the text array length. getView reuses or
 * inflates a cell, sets its icon and label, and gives its container a fresh rounded, grey-bordered
 * background filled with that position's color.
 */
package com.mitavia.interactive.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitavia.interactive.R;

public class InteractiveAdapter extends BaseAdapter {
    private Context mContext;
    private String[] img_text;
    private int[] imgs;
    private int[] item_color;

    public InteractiveAdapter(Context context, String[] img_text, int[] imgs, int[] item_color) {
        mContext = context;
        this.img_text = img_text;
        this.imgs = imgs;
        this.item_color = item_color;
        // Only the text and image lengths are compared. getView reads item_color at the same
        // positions, so it needs at least img_text.length entries too.
        if (img_text.length != imgs.length) {
            throw new RuntimeException("九宫格图片资源和文字资源个数不一致");
        }
    }

    @Override
    public int getCount() {
        return img_text.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.interactive_item, parent, false);
        }
        TextView tv = BaseViewHolder.get(convertView, R.id.interactive_txt);
        ImageView iv = BaseViewHolder.get(convertView, R.id.interactive_icon);
        RelativeLayout rl = BaseViewHolder.get(convertView, R.id.interactive_son);
        iv.setImageResource(imgs[position]);
        tv.setText(img_text[position]);
        // A new drawable is built per bind because a shared GradientDrawable would share one fill
        // color across all cells. The radius of 15 and the stroke of 1 are in pixels.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(15);
        drawable.setStroke(1, Color.parseColor("#cccccc"));
        drawable.setColor(item_color[position]);
        rl.setBackground(drawable);
        return convertView;
    }
}
