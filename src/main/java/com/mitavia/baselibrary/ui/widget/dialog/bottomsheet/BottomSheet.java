/*
 * A Dialog styled by CoreBottomSheet that pins its content to the bottom edge at full width, plus
 * a builder that turns a list of strings into tappable rows. The builder inflates one row per
 * string into a vertical LinearLayout, marks the checked row as selected and passes the layout to
 * setContentView, where the window placement is applied.
 */
package com.mitavia.baselibrary.ui.widget.dialog.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitavia.baselibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog that slides up from the bottom of the screen, full width.
 */
public class BottomSheet extends Dialog {

    public BottomSheet(Context context) {
        super(context, R.style.CoreBottomSheet);
    }

    @Override
    public void setContentView(View view) {
        // The builder goes through this overload, so its sheet gets the bottom placement.
        // MATCH_PARENT width with WRAP_CONTENT height makes the sheet full width and as tall as
        // its rows.
        super.setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Builds a sheet that lists one text per row; a tap on a row reports its position and text.
     */
    public static class BottomListSheetBuilder {
        private final Context mContext;
        private final List<String> mItems = new ArrayList<>();
        /**
         * -1 selects no row; any index outside 0 to size-1 behaves the same, since no row equals
         * it.
         */
        private int mCheckedIndex = -1;
        private OnSheetItemClickListener mListener;

        public BottomListSheetBuilder(Context context) {
            mContext = context;
        }

        public BottomListSheetBuilder addItem(String textAndTag) {
            mItems.add(textAndTag);
            return this;
        }

        /**
         * The row shown as selected; -1 for none.
         */
        public BottomListSheetBuilder setCheckedIndex(int checkedIndex) {
            mCheckedIndex = checkedIndex;
            return this;
        }

        public BottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            mListener = listener;
            return this;
        }

        public BottomSheet build() {
            final BottomSheet sheet = new BottomSheet(mContext);
            // Inflated without a parent because the list becomes the dialog's root view.
            LinearLayout list = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.core_bottom_sheet_list, null);
            for (int i = 0; i < mItems.size(); i++) {
                // position and tag are copied into finals for each row, so each click listener
                // reports its own row.
                final int position = i;
                final String tag = mItems.get(i);
                // Passing list as the parent gives the row LinearLayout params; false leaves the
                // adding to addView below.
                TextView item = (TextView) LayoutInflater.from(mContext).inflate(R.layout.core_bottom_sheet_item, list, false);
                item.setText(tag);
                item.setSelected(i == mCheckedIndex);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mListener is read at click time, so a listener set on the builder after
                        // build still takes effect. The sheet stays open unless the listener
                        // dismisses it.
                        if (mListener != null) {
                            mListener.onClick(sheet, v, position, tag);
                        }
                    }
                });
                list.addView(item);
            }
            sheet.setContentView(list);
            return sheet;
        }

        public interface OnSheetItemClickListener {
            void onClick(BottomSheet dialog, View itemView, int position, String tag);
        }
    }
}
