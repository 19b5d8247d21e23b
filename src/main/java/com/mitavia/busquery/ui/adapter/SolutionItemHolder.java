/*
 * Binds one step of a transfer plan into a row with a name and a tip text, styled by the step's
 * type, and hooks row clicks to the listener inherited from CustomHolder. A change-station step
 * shows its name in the dominant text colour. A bus step shows its name in the prominent colour
 * with the get-on tip. An item that is not a Steps object is left unbound and gets no click
 * handler.
 */
package com.mitavia.busquery.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mitavia.baselibrary.ui.widget.recyclerview.holder.CustomHolder;
import com.mitavia.baselibrary.util.display.VisibilityUtils;
import com.mitavia.busbaselibrary.net.bean.transfer.Steps;
import com.mitavia.busbaselibrary.net.constant.BusStepsType;
import com.mitavia.busquery.R;

import java.util.List;

/**
 * Desc    :方案item
 */

public class SolutionItemHolder extends CustomHolder<Steps> {
    public SolutionItemHolder(View itemView) {
        super(itemView);
    }

    public SolutionItemHolder(List datas, View itemView) {
        super(datas, itemView);
    }

    public SolutionItemHolder(Context context, List lists, int itemID) {
        super(context, lists, itemID);
    }

    /**
     * Looks up the views on each bind. Only the CHANGESTATION and BUS types change the row, so a
     * step of any other type sets no text or colour but still gets the click handler.
     */
    @Override
    public void initView(final int position, List datas, Context context) {
        TextView tv_name = (TextView) itemView.findViewById(R.id.busquery_tv_name);
        TextView tv_tip = (TextView) itemView.findViewById(R.id.busquery_tv_tip);
        if (datas.get(position) instanceof Steps) {
            final Steps steps = (Steps) datas.get(position);
            if (steps.getType() == BusStepsType.CHANGESTATION) {//换站
                // A change-station step at the start of the plan has no tip. One later in the plan
                // shows the change-station tip.
                if (position == 0) {//第一个换站隐藏
                    VisibilityUtils.setGone(tv_tip);
                } else {
                    VisibilityUtils.setVisible(tv_tip);
                    tv_tip.setText(context.getString(R.string.busquery_change_station));
                }
                tv_name.setText(steps.getName());
                tv_name.setTextColor(context.getResources().getColor(R.color.ui_bus_color_text_dominant));
            } else if (steps.getType() == BusStepsType.BUS) {//公交
                tv_name.setText(steps.getName());
                VisibilityUtils.setVisible(tv_tip);
                tv_tip.setText(context.getString(R.string.busquery_get_on));
                tv_name.setTextColor(context.getResources().getColor(R.color.ui_bus_color_prominent));
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        // The position and step passed here are the ones captured when this bind
                        // ran. The listener is called only if one has been set.
                        listener.onItemClick(position,steps);
                    }
                }
            });
        }
    }
}
